/*
 * Flag node for the same execute-automatic setting; it owns the LABEL that ExecuteAutomaticN's
 * constructor reads. Unlike ExecuteAutomaticN, it does not override isCheckable or checkMeAction,
 * and getExecuteAutomatic has no test-class rule: an active RunOnlyInfo decides, and otherwise the
 * node state does.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObjectFlagP;

class ExecuteAutomaticN_NC
  extends ParmsFlagN
{
  //----------------------------------------------------------------
  // Construction
  //----------------------------------------------------------------

  ExecuteAutomaticN_NC(ParmsN pN) {
    super(LABEL, pN);
  }
 
  //----------------------------------------------------------------
  // implementation of ParmsFlagN
  //----------------------------------------------------------------

  protected String[] getHelp() {
    return HelpText.autoTestCasesFlagHelp;
  }
  
  protected boolean isEnabled() {
    return JtestLicense._optionWhiteBox;
  }
 
  final static String LABEL =
    JtestGUIRB.getString("ExecutionN.ExecuteAutomatic");

  //----------------------------------------------------------------
  // Serialization
  //----------------------------------------------------------------
 
  public static final long serialVersionUID = 3495461779456322909L; 

  /**
   * Finds the matching node through the dynamic and execution nodes of the given parameters, the
   * same path ExecuteAutomaticN uses.
   */
  protected TreeObjectFlagP getFlag(ParmsN pN) {
    return pN.getDynamicN().getExecutionN().getExecuteAutomaticN();
  }

  boolean getExecuteAutomatic() {
    if (RunOnlyInfo.active()) {
      return RunOnlyInfo.runAuto();
    }
    return getState();
  }
}
