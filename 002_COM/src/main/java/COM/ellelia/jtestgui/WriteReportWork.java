/*
 * Runs as background work that writes test results either as a short per-class summary or as a
 * full sectioned report, in plain text or HTML. work() saves suppressions, opens the writer and
 * picks one of the two report paths. Both paths walk the results list held by the results UI,
 * write each visible class's report while updating progress, print a shared footer, and empty the
 * list. The writer field is shared by work, cancel and end actions. workEndsAction then closes it,
 * optionally opens the written file in an editor, and re-enables the report button on the results
 * UI.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Editor;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.UDate;
import COM.ellelia.util.UIO;
import COM.ellelia.util.Util;
import COM.ellelia.util.Work;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectVector;

import java.awt.Frame;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

class WriteReportWork extends Work {
  private String        _path;
  private boolean       openEditor;
  private boolean       summaryOnly;
  private boolean       detailed;
  private boolean       htmlFormat;
  /**
   * Null until work() opens it, and stays null if opening fails, so the cancel and end actions
   * skip writing and closing.
   */
  private PrintWriter   writer;
  private JViewResultsUI resultsUI;

  /**
   * The progress message gets the title appended with one space, so "X" gives "Generating Report
   * X". The monitor and parent frame are only set in GUI mode, and results must be non-null
   * because the frame comes from it.
   */
  WriteReportWork(String path, boolean edit, boolean summaryOnly, boolean detailed, JViewResultsUI results, boolean htmlFormatParam, String replaceReportTitle) {
    super();
    this._path       = path;
    this.openEditor  = edit;
    this.summaryOnly = summaryOnly;
    this.detailed    = detailed;
    this.resultsUI   = results;
    this.htmlFormat  = htmlFormatParam;
    String message   = "Generating Report";
    if(replaceReportTitle!=null) {
      message+=" "+replaceReportTitle;
    }
    if(LineModeOptions.isGuiMode()) {
      this.showProgressMonitor(message);
      this.setParentFrame(this.getParentFrame());
    }
  }

  protected Object work() {
    // Suppressions are persisted before any output, so the report is written after the current
    // suppression state has been saved.
    Suppressions.persist();

    // The writer is opened with false for its HTML argument; HTML markup comes from htmlFormat,
    // which each print helper receives as its own flag.
    writer = this.openWriter(_path, false);
    // openWriter has already shown an error dialog, and no report is written.
    if (writer == null) return null; // can't write to file
    if(summaryOnly)
      writeSummaryReport();
    else
      writeReport(detailed);
    return null;
  }

  /**
   * Appends a marker after two blank lines so a partially written report shows that it stops
   * early.
   */
  protected void workCanceledAction() {
    if (writer == null) return;
    writer.println();
    writer.println();
    writer.println("(REPORT GENERATION CANCELED)");
  }

  protected void workEndsAction() {
    // Closing first lets the editor see the complete file; with no path the writer is only
    // flushed.
    closeWriter();
    if (openEditor && !_wasCanceled) {
      String path = _path;
      // In HTML mode an HtmlReportCreator is built from the written path, and the editor is given
      // the HTML file name instead of the original path.
      if(this.htmlFormat) {
        new HtmlReportCreator(this.getParentFrame(), path);
        path = HtmlReportCreator.getHtmlFileName(path, this.getParentFrame(), true);
      }
      Editor.showEditor(getParentFrame(), path);
    }
    // Runs whether or not the work was canceled, so the report button is always enabled again.
    resetResults();
  }

  private Frame getParentFrame() {
    return resultsUI.getParentFrame();
  }

  private void writeSummaryReport() {
    boolean htmlText = this.htmlFormat;
    AgentParmsN agentParmsN = getAgentParms();
    // The title header needs both agent parameters and a path; the class entries and footer are
    // written either way.
    if(agentParmsN!=null && _path!=null) {
      Util.underline(HtmlStrings.HtmlCenter(HtmlStrings.HtmlFont("Summary report for test: "+agentParmsN.getPath(), 2, htmlText), htmlText), writer, htmlText);
      HtmlStrings.printHtmlBr(writer, htmlText);
    }
    ClassParmsN mcPN;
    JBList testingResults = resultsUI.getList();
    // A null results list counts as zero classes, so the loop is skipped but project metrics and
    // the footer are still printed.
    int numClasses = (testingResults!=null ? testingResults.size() : 0);
    for(int i=0; i<numClasses; i++) {
      setProgress(i, numClasses);
      JB jb = testingResults.getVisible(i);
      if (jb == null) continue;
      mcPN = getClassParmsN(jb);     // get its "ClassParmsN"
      if (mcPN == null) continue;
    	mcPN.writeSummaryReport(writer, jb, getErrorFilter(), htmlText);
      // Each written entry is cleared by its index, and entries skipped as null are left for the
      // final clearList call.
      testingResults.clear(i);
    }
    HtmlStrings.printHtmlBr(writer, htmlText);
    // --- print project level metrics
    if(agentParmsN != null) {
      TreeObjectVector projectMetrics = (TreeObjectVector)agentParmsN.getProjectLevelMetricsInfoN();
      if(projectMetrics != null && projectMetrics.getChildCount() >0) {
        projectMetrics.print(writer, htmlText); HtmlStrings.printHtmlBr(writer, htmlText);
      }
    }
    printReportFooter(writer, htmlText);     // print the "footer" for the report
    resultsUI.clearList();
  }

  /**
   * Sections appear in a fixed order: title, menu, distribution list, results list, project
   * metrics, parameters used, then per-class reports and footer.
   */
  private void writeReport(boolean detailed) {
    boolean htmlText = this.htmlFormat;
    String reportTitle = getReportTitle(); // report name
    String spaces= "";
    // The title is printed only outside rtest mode and only when the results directory is known.
    if (!Util.runningRtest()
        && reportTitle != null) {
                                    //print only when not in rtest mode, and when reportTitle is not null.
      writer.print(HtmlStrings.StringToHtml(spaces + "        ", htmlText));
      HtmlStrings.HtmlTarget(reportTitle, "top", htmlText);
      Util.underline(HtmlStrings.StringToHtml(reportTitle, htmlText), writer, htmlText);
    }
    AgentParmsN agentParmsN = getAgentParms();
    if(agentParmsN!=null) {
      String reportFor = HtmlStrings.HtmlH(HtmlStrings.HtmlCenter(JtestGUIRB.getString("JViewResultsUI.Reportfortest")+agentParmsN.getPath(), htmlText), 1, htmlText);
      writer.print(reportFor);
    }
    // The menu comes before the sections whose labels carry matching HtmlReportCreator anchor
    // names, and each label ends with a link back to the top.
    HtmlReportCreator.printMenu(writer, htmlText);
    HtmlStrings.printHtmlBr(writer, htmlText);
    Util.sepLineEQ(writer, htmlText);
    // -- Distribution list
    TreeObject distrib = resultsUI.getDistributionListP();
    String distributionLabel = HtmlStrings.HtmlTarget(HtmlStrings.HtmlFont(resultsUI.getNumErrorsLabel().getText()+":", 2, htmlText), HtmlReportCreator._menu_distribution_list, htmlText);
    distributionLabel = distributionLabel+HtmlReportCreator.getTopLink(htmlText);
    Util.underline(distributionLabel, writer, htmlText);
    HtmlStrings.printHtmlBr(writer, htmlText);
    // The label is printed even when the distribution list is null; only the list body and its
    // separator are skipped.
    if (distrib != null) {
      distrib.printChilds(writer, htmlText);               //  print the report on the distribution list
      HtmlStrings.printHtmlBr(writer, htmlText);
      Util.sepLineEQ(writer, htmlText);                   //  put out a separator line
    }
    // -- Jtest Results
    TreeObject results = resultsUI.getResultsListP();
    String resultsLabel = HtmlStrings.HtmlTarget(HtmlStrings.HtmlFont(resultsUI.getLabel().getText()+":", 2, htmlText), HtmlReportCreator._menu_results_list, htmlText);
    resultsLabel = resultsLabel+HtmlReportCreator.getTopLink(htmlText);
    Util.underline(resultsLabel, writer, htmlText);
    HtmlStrings.printHtmlBr(writer, htmlText);
    if (results != null) {
      results.printChilds(writer, htmlText);             //  print the report of the results list
      HtmlStrings.printHtmlBr(writer, htmlText);
      Util.sepLineEQ(writer, htmlText);                  //  put out a separator line
    }
    // -- Project metrics
    boolean isTestPath = false;
    // Agent parameters are fetched again and getTree() is called before the project metrics are
    // requested, with isTestPath fixed at false.
    agentParmsN = getAgentParms();
    if(agentParmsN != null) agentParmsN.getTree();
    AllProjectMetricsInfoN projectMetrics = (agentParmsN != null ? agentParmsN.getAllProjectMetrics(resultsUI.getParentFrame(), isTestPath) : null);
    if(projectMetrics != null && projectMetrics.getChildCount() >0) {
      Util.underline(HtmlStrings.HtmlFont(HtmlStrings.HtmlTarget(HtmlReportCreator._menu_project_metrics+":", HtmlReportCreator._menu_project_metrics, htmlText), 2, htmlText)+HtmlReportCreator.getTopLink(htmlText), writer, htmlText);
      HtmlStrings.printHtmlBr(writer, htmlText);
      projectMetrics.print(writer, htmlText); HtmlStrings.printHtmlBr(writer, htmlText);
      Util.sepLineEQ(writer, htmlText);
    }
    // put out the "runtime" parameters if they exist
    String paramsUsed = HtmlStrings.HtmlFont(HtmlStrings.HtmlTarget(Util.rtestIgnorePrefix()+HtmlReportCreator._menu_parameters_used+": ("+Util.jtestBasicTitle()+")", HtmlReportCreator._menu_parameters_used, htmlText), 2, htmlText);
    paramsUsed = paramsUsed + HtmlReportCreator.getTopLink(htmlText);
    if (agentParmsN != null) {
                                    // print out the parameters
      Util.underline(paramsUsed, writer, htmlText);
      HtmlStrings.printHtmlBr(writer, htmlText);
      agentParmsN.print(writer, htmlText);
      Util.sepLineEQ(writer, htmlText);
    }
    Util.sepLine(writer, htmlText);
    Util.sepLineBig(writer, htmlText);
    HtmlStrings.printHtmlBr(writer, htmlText);
    JBList testingResults = resultsUI.getList();
    String spacing;
    spacing= "        ";
    String summaryForEachClass;
    // Without a GUI the heading is fixed English text and the loop below writes only classes that
    // have at least one error.
    if(LineModeOptions.isNoGuiMode()) {
      summaryForEachClass = spacing+"Summary Reports for Classes with errors";
    }
    else {
      summaryForEachClass = JtestGUIRB.getString("JViewResultsUI.SummaryReports_for_each_Class");
    }
    Util.underline(HtmlStrings.HtmlFont(summaryForEachClass, 2, htmlText), writer, htmlText);
    HtmlStrings.printHtmlBr(writer, htmlText);
    ClassParmsN classParmsN;
    int numClasses = (testingResults!=null ? testingResults.size() : 0);
    for(int i=0; i<numClasses; i++) {
      setProgress(i, numClasses);
      JB jb = testingResults.getVisible(i);
      if (jb == null) continue;
      if( LineModeOptions.isNoGuiMode()  ) {
        if( jb.numErrors() == 0)
          continue;// only print classes with errors
      }
      classParmsN = getClassParmsN(jb);     // get its "ClassParmsN"
      if (classParmsN == null) continue;
      // Every class report is framed by a big separator and two equals-sign lines, so consecutive
      // classes are visually split.
      Util.sepLineBig(writer, htmlText);        // print a "seperator" line
      Util.sepLineEQ(writer, htmlText);        // print a "seperator" line
      classParmsN.writeReport(writer, jb, getErrorFilter(), detailed, htmlText); // write the report
      Util.sepLineEQ(writer, htmlText);        // print a "seperator" line
      testingResults.clear(i);
    }

    // The closing big separator is printed only when the list had entries, even if all of them
    // were skipped.
    if(numClasses > 0) Util.sepLineBig(writer, htmlText);        // print a "seperator" line

    printReportFooter(writer, htmlText);     // print the "footer" for the report
    Util.sepLine(writer, htmlText);
    resultsUI.clearList();
  }

  /**
   * Shared by both report types; each line gets the rtest ignore prefix, the first with the
   * current date and time and the second with the version and build strings.
   */
  static void printReportFooter(PrintWriter writer, boolean htmlText) {
    String ignorePrefix = Util.rtestIgnorePrefix();
    writer.print(HtmlStrings.StringToHtml(ignorePrefix + JtestGUIRB.getString("JViewResultsUI.Reportgeneratedon") + (UDate.formatDateTime(new Date())), htmlText));
    HtmlStrings.printHtmlBr(writer, htmlText);
    writer.print(HtmlStrings.StringToHtml(ignorePrefix + JtestGUIRB.getString("JViewResultsUI.Jtestversion") + JtestLicense.jtestVersion() + JtestGUIRB.getString("JViewResultsUI.build") + Util.getBuildString(), htmlText));
    HtmlStrings.printHtmlBr(writer, htmlText);
  }

  /**
   * Closes the writer if it was never closed through workEndsAction before collection.
   */
  public void finalize() throws Throwable {
    closeWriter();      //  close the writer
    super.finalize();
  }

  /** a report written to standard output (no path) leaves it open */
  private void closeWriter() {
    if (writer == null) return;
    if (_path == null) writer.flush();
    else writer.close();
  }

  /**
   * Returns null instead of throwing when the file can't be opened, after reporting the
   * IOException in a dialog over the results frame.
   */
  private PrintWriter openWriter(String filepath, boolean htmlText) {
    try {
      PrintWriter pw = UIO.getPrintWriterFor(filepath, htmlText);
      return pw;
    }
    catch (IOException e) {
      new ErrorMsgDialog(getParentFrame(), e); return null;
    }
  }
  private AgentParmsN getAgentParms() {
      return resultsUI.getAgentParms();
  }
    private ClassParmsN getClassParmsN(JB jb) {
        return resultsUI.getClassParmsN(jb);
    }
    private JBErrorFilter getErrorFilter() {
        return resultsUI.getErrorFilter();
    }
    private void resetResults() {
        resultsUI.enableReportButton();
    }
    /**
     * The results directory serves as the report title, so a null directory suppresses the title
     * block.
     */
    private String getReportTitle() {
        return resultsUI.getResultsDir();
    }
}
