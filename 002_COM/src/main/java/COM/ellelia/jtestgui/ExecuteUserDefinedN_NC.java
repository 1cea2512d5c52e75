/*
 * Flag node for the execute-user-defined setting; it owns the LABEL string that
 * ExecuteUserDefinedN's constructor reuses. It shares help text, license check and lookup path
 * with that class, but it does not override isCheckable or checkMeAction, so nothing in this class
 * pushes getExecuteUserDefined to JBC.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObjectFlagP;

class ExecuteUserDefinedN_NC
  extends ParmsFlagN
{
  //----------------------------------------------------------------
  // Construction
  //----------------------------------------------------------------

  ExecuteUserDefinedN_NC(ParmsN pN)
  {
    super(LABEL, pN);
  }
 
  //----------------------------------------------------------------
  // implementation of ParmsFlagN
  //----------------------------------------------------------------

  protected String[] getHelp() {
    return HelpText.userTestCasesFlagHelp;
  }
  
  protected boolean isEnabled() {
    return JtestLicense._optionBlackBox;
  }
 
  final static String LABEL =
    JtestGUIRB.getString("ExecutionN.ExecuteUserDefined");

  //----------------------------------------------------------------
  // Serialization
  //----------------------------------------------------------------
  
  public static final long serialVersionUID = 5384706161412145921L;

  /**
   * Reaches the matching node through the dynamic and execution nodes of the given parameters.
   */
  protected TreeObjectFlagP getFlag(ParmsN pN) {
    return pN.getDynamicN().getExecutionN().getExecuteUserDefinedN();
  }

  boolean getExecuteUserDefined() {
    if (RunOnlyInfo.active()) {
      return RunOnlyInfo.runUser();
    }
    return getState();
  }
}
