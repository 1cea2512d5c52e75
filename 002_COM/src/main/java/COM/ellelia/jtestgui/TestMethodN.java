/*
 * Flag leaf labelled with one method access level. It maps its label to the matching flag in the
 * parms tree's automatic test-method settings and supplies the default on/off state. Labels are
 * matched against the four access words and two localized package-private strings.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectFlagP;

/**
 * <em>Project. Test Parameters. Advanced Test Configuration. Test Constructors &amp; Methods.<br>
 * Test Parameters. Advanced Test Configuration. Test Methods.</em><br>
 * = 'public', = 'protected', ='package-private', ='private'
 */
class TestMethodN extends ParmsFlagN {
  public static final long serialVersionUID = 1874359912568840564L;

  TestMethodN (String label, ParmsN pN) {
    super(label, pN); }

  /**
   * Returns the flag that matches this node's label.
   **/
  protected TreeObjectFlagP getFlag(ParmsN pN) {
    // Reached by walking from the given parms node through its dynamic, generation and automatic
    // branches.
    TestMethodsN mN =
        pN.getDynamicN().getGenerationN().getAutomaticN().getTestMethodsN()
    ;
    String label = getLabel();
    if (label.equals("public"))    return mN.getPublicN();
    if (label.equals("protected")) return mN.getProtectedN();
    if (label.equals("private"))   return mN.getPrivateN();
    if (label.equals(JtestGUIRB.getString("AutomaticN.package-private_of_package-private_classes"))) return mN.getPackageOfPrivateN();
    if (label.equals(JtestGUIRB.getString("AutomaticN.package-private_of_public_classes")))          return mN.getPackageOfPublicN();
    // The plain "package-private" label is created only for a ClassParmsN. It resolves to one of
    // the two package flags, depending on whether that class is public.
    if (label.equals("package-private")) {
      if (((ClassParmsN) _pN).isPublic()) 
        return mN.getPackageOfPublicN();
      else
        return mN.getPackageOfPrivateN();
    }
    // Any unmatched label reports NYI and yields null.
    Util.NYI(); return null;
  }
  /**
   * Defaults are on for public, protected and package-private members of package-private classes,
   * and off for the rest.
   */
  protected boolean defaultState() {
    String label = getLabel();
    if (label.equals("public"))    return true;
    if (label.equals("protected")) return true;
    if (label.equals(JtestGUIRB.getString("AutomaticN.package-private_of_package-private_classes"))) return true;
    if (label.equals(JtestGUIRB.getString("AutomaticN.package-private_of_public_classes"))) return false;
    if (label.equals("package-private")) return false;
    if (label.equals("private"))   return false;
    Util.NYI(label); return false;
  }
}
