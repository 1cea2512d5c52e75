/*
 * A checkable flag for reporting uncaught runtime exceptions, enabled only under the white-box
 * licence option. Checking it copies the flag's state into JBC, and its flag node is found through
 * the evaluation node.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBC;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObjectFlagP;

class ReportUREN
  extends ParmsFlagN
{
  ReportUREN(ParmsN pN) {
    super(ReportUREN_NC.LABEL, pN);
  }

  public boolean checkMeAction(boolean wantSelect) {
    JBC.setReportURE(getState());
    return false;
  }

  protected boolean isCheckable() {
    return true;
  }

  protected boolean isEnabled() {
    return JtestLicense._optionWhiteBox;
  }

  protected String[] getHelp() {
    return HelpText.uncaughtExceptionsFlagHelp;
  }

  protected TreeObjectFlagP getFlag(ParmsN pN) {
    return pN.getEvaluationN().getReportUREN();
  }

  public static final long serialVersionUID = 1L;
}
