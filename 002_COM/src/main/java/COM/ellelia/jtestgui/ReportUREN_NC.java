/*
 * The same flag as ReportUREN, with the same label, help, licence gate and flag node, but it
 * overrides neither checkMeAction nor isCheckable, leaving both to ParmsFlagN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObjectFlagP;

class ReportUREN_NC
  extends ParmsFlagN
{
  ReportUREN_NC(ParmsN pN) {
    super(LABEL, pN);
  }

  protected String[] getHelp() {
    return HelpText.uncaughtExceptionsFlagHelp;
  }

  protected boolean isEnabled() {
    return JtestLicense._optionWhiteBox;
  }

  /**
   * Built once from the resource bundle; ReportUREN uses this constant as its label too.
   */
  final static String LABEL =
    "Report " + JtestGUIRB.getString("JtestCommon.UncaughtRuntimeExceptions");

  protected TreeObjectFlagP getFlag(ParmsN pN) {
    return pN.getEvaluationN().getReportUREN();
  }

  public static final long serialVersionUID = 1L;
}
