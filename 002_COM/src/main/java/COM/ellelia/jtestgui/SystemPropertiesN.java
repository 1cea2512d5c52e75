/*
 * Tree node holding a parameter set's system properties as name=value entries. Outside the global
 * parameter set it starts with the value $PARENT, and its parent field is the system-properties
 * node of the parent set. The runtime check reads the java.home entry through elements() and
 * reports an error when that path does not exist.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.JTextFieldP;

import java.util.Enumeration;

class SystemPropertiesN extends ParmsTFN {
  SystemPropertiesN (ParmsN parmsN) {
    super (parmsN, JtestGUIRB.getString ("JavaLikeParametersN.SystemProperties"));
    if (!(parmsN instanceof GlobalParmsN))
      setText ("$PARENT");
  }

  /**
   * Overrides ParmsTFN's implementation.
   */
  public JTextFieldP getParentJTextFieldP() {
    ParmsN parentParmsN = _pN.getParentParmsN();
    // With no parent set there is no field to inherit from, so null is returned.
    if (parentParmsN == null) return null;
    return parentParmsN.getCommonN().getJavaLikeParametersN().getSystemPropertiesN();
  }

  //------ public interface -------------------------------------------------
  String getJavaHome() {
    // Only the first "java.home" setting is used.
    for (Enumeration e = elements(); e.hasMoreElements(); ) {
      String name_EQ_value = (String) e.nextElement();
      if (name_EQ_value.startsWith ("java.home=")) {
        // 10 is the length of "java.home=", so "java.home=/usr/java" yields "/usr/java". The loop
        // returns on the first matching entry.
        return name_EQ_value.substring (10, name_EQ_value.length());
      }
    }
    return null;
  }
  
  Enumeration elements() {
    return new SystemPropertiesEnumeration (getValue());
  }

  //------ runtime checking -------------------------------------------------
  /** Yes, the system properties should be checked. */
  protected boolean isCheckable() { return true; }

  /** Make sure the "java.home" value, if any, exists. */
  protected String checkMeAction0 (boolean doActionIfError) {
    String jh = getJavaHome();
    if (jh != null && !Util.pathExists (jh)) {
      return "java.home value doesn't exist:\n" +
             '"' + jh + '"';
    }
    return null;
  }

  protected String[] getHelp() { return HelpText.systemPropertiesWithNotes; }

  public static final long serialVersionUID = 4998223275237323216L;
}
