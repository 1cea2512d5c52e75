/*
 * Checkable flag node that decides whether automatically generated test cases run and, when
 * checked, pushes that decision to JBC. getExecuteAutomatic gives the effective value: an active
 * RunOnlyInfo overrides everything, a ClassParmsN that is a test class forces false, and otherwise
 * the node's own state is used.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBC;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObjectFlagP;

class ExecuteAutomaticN
  extends ParmsFlagN 
{
  //----------------------------------------------------------------
  // Construction
  //----------------------------------------------------------------

  ExecuteAutomaticN(ParmsN pN) {
    super(
      ExecuteAutomaticN_NC.LABEL, 
      pN
    );
  }
 
  //----------------------------------------------------------------
  // Interface
  //----------------------------------------------------------------

  public boolean checkMeAction(boolean wantSelect) {
    // Publishes the effective value rather than the raw state, so the RunOnlyInfo and test-class
    // rules reach JBC too; the result is false in every case.
    JBC.setExecuteAutomatic(getExecuteAutomatic());
    return false;  
  }
 
  //----------------------------------------------------------------
  // implementation of ParmsFlagN
  //----------------------------------------------------------------

  protected boolean isCheckable() {
    return true;
  }

  protected boolean isEnabled() {
    // Enabled only when the white-box license option is on.
    return JtestLicense._optionWhiteBox;
  }
 
  protected String[] getHelp() {
    return HelpText.autoTestCasesFlagHelp;
  }
  
  protected TreeObjectFlagP getFlag(ParmsN pN) {
    return pN.getDynamicN().getExecutionN().getExecuteAutomaticN();
  }

  boolean getExecuteAutomatic() {
    if (RunOnlyInfo.active()) {
      return RunOnlyInfo.runAuto();
    }
    if (_pN instanceof ClassParmsN && ((ClassParmsN) _pN).isTestClass()) {
      return false;
    }
    return getState();
  }

  //----------------------------------------------------------------
  // Serialization
  //----------------------------------------------------------------
 
  public static final long serialVersionUID = 1L;
}
