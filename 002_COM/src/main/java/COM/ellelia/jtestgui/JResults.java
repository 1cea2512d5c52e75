package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.UIO;

import java.io.File;

/**
 * The "Results" item of the View menu of the Class Testing UI: shows the
 * results stored in the results folder (JViewResults).  Its static methods
 * give the paths of what is written in a results folder: the results of each
 * class (<Class>.rst), the project results and the reports.
 */
class JResults extends ViewMenu.MI {
  private String _folder;

  JResults(JtestUI jtestUI) {
    super(JtestGUIRB.getString("JResults.Results"), jtestUI, RESULTS);
  }

  /** The results folder was changed (Global Test Parameters). */
  void refresh(String folder) {
    _folder = folder;
  }

  void showResults() {
    String folder = (_folder != null) ? _folder : JB.resultsDir();
    JViewResults view = new JViewResults((JtestUI)_parent, folder);
    view.setOriginator(this);
    view.startThread();
  }

  /** @return the results folder, created if it does not exist yet */
  static String folder(String resultsFolder) {
    UIO.mkdirs(resultsFolder);
    return resultsFolder;
  }

  static File resultsFolder(String resultsFolder) {
    return new File(resultsFolder);
  }

  /** deletes the results of every class in the folder */
  static void deleteResults(String resultsFolder) {
    UIO.rmdir(new File(resultsFolder), ".rst");
  }

  /** @return the path of the detail report of the results in the folder */
  static String reportPath(String resultsFolder) {
    return resultsFolder + File.separator + "report" + reportExtension();
  }

  /** @return the path of the summary report of the results in the folder */
  static String summaryReportPath(String resultsFolder) {
    return resultsFolder + File.separator + "summary" + reportExtension();
  }

  private static String reportExtension() {
    return ReportTypeMenu.isHtmlReport() ? ".htm" : ".rep";
  }
}
