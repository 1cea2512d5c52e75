/*
 * Checkable flag node that decides whether user-defined test cases run and, when checked, passes
 * that decision to JBC. Its effective value comes from RunOnlyInfo when that is active and from
 * the node state otherwise. The node is enabled only under the black-box license option.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBC;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObjectFlagP;

class ExecuteUserDefinedN
  extends ParmsFlagN 
{
  //----------------------------------------------------------------
  // Construction
  //----------------------------------------------------------------

  ExecuteUserDefinedN(ParmsN pN) {
    super(
      ExecuteUserDefinedN_NC.LABEL,
      pN
    );
  }
 
  //----------------------------------------------------------------
  // Interface
  //----------------------------------------------------------------

  public boolean checkMeAction(boolean wantSelect) {
    // Publishes the effective value, so an active RunOnlyInfo also overrides the checkbox in JBC;
    // false is returned unconditionally.
    JBC.setExecuteUserDefined(getExecuteUserDefined());
    return false;  
  }
 
  //----------------------------------------------------------------
  // implementation of ParmsFlagN
  //----------------------------------------------------------------

  protected boolean isEnabled() {
    return JtestLicense._optionBlackBox;
  }
 
  protected boolean isCheckable() {
    return true;
  }

  protected String[] getHelp() {
    return HelpText.userTestCasesFlagHelp;
  }
  
  protected TreeObjectFlagP getFlag(ParmsN pN) {
    return pN.getDynamicN().getExecutionN().getExecuteUserDefinedN();
  }

  /**
   * Unlike ExecuteAutomaticN, there is no test-class rule here.
   */
  boolean getExecuteUserDefined() {
    if (RunOnlyInfo.active()) {
      return RunOnlyInfo.runUser();
    }
    return getState();
  }

  //----------------------------------------------------------------
  // Serialization
  //----------------------------------------------------------------
  
  public static final long serialVersionUID = 1L;
}
