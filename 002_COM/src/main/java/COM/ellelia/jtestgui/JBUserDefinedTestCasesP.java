/*
 * Specializes the per-class test-cases branch for user-defined cases. It reports them as not
 * generated and uses a plain label from the resource bundle. It is enabled only when the black-box
 * license option is on. Its popup adds an item that points the user to the user-defined branch of
 * the class's generation node.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;

import javax.swing.JPopupMenu;

// represents structure: ClassParms --> MethodSignature --> JBTestCases
// JBTestCases object for keeping all Test Cases' data for one certain class
class JBUserDefinedTestCasesP
  extends JBTestCasesP {

  JBUserDefinedTestCasesP(ClassParmsN cpN) { // make
    super(cpN);
  }

  // ---------------------------------------------------
  boolean isGenerated() {
    // Because this returns false, test cases built through the JBTestCaseP constructor that takes
    // this branch are not reference cases.
    return false;
  }

  // -----------------------------------------------------
  public String toString() {
    return JtestGUIRB.getString("JtestCommon.MethodInputs");
  }

  // -----------------------------------------------------
  protected boolean useBoldface() {
    return false;
  }

  // ---------------------------------------------------
  protected boolean showMultiplicity() {
    return true;
  }

  // ---------------------------------------------------
  protected boolean isEnabled() {
    return JtestLicense._optionBlackBox;
  }

  // ---------------------------------------------------
  public JPopupMenu getPopupMenu() {
    JPopupMenu popup = super.getPopupMenu();

    // The item's thread highlights the user-defined branch, shows a message that names it, and
    // removes the highlight once showMessage returns.
    popup.add(new GMenuItem(JtestGUIRB.getString("JBUserDefinedTestCasesP.Add_User_Defined_Test_Cases"), getParentFrame(),
      new Thread() {
        public void run() {
          UserDefinedP udP =
            _cpN.getDynamicN().getGenerationN().getUserDefinedP();
          udP.setHighlighted(true);
          udP.showMessage(JtestGUIRB.getString("JBUserDefinedTestCasesP.Use_the")
      + udP.toString()
      + JtestGUIRB.getString("JBUserDefinedTestCasesP.branch_to_add_user_defined_test_cases"));
          udP.setHighlighted(false);
        }
      }));

    return popup;
  }

} // JBUserDefinedTestCasesP
