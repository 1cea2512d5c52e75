/*
 * Background Work that produces a report for the class shown in a JtestUI. work finds the class's
 * JB results, persists suppressions, picks and prepares the report path, and writes the report
 * through the class's error filter. It then runs a VM with the command built for this class and
 * path and opens the HTML report. Success is kept for isSucceeded, and workEndsAction refreshes
 * the UI controls.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.Work;

class ReportCreator extends Work {

  ReportCreator(JtestUI jtestUI, String path) {
    // fullReport defaults to the report-type menu's HTML setting.
    this(jtestUI, path, ReportTypeMenu.isHtmlReport());
  }

  ReportCreator(JtestUI jtestUI, String path, boolean fullReport) {
    _jtestUI = jtestUI;
    _className = jtestUI.getClassName();
    _reportPath = path;
    this.fullReport = fullReport;
    // A progress monitor is shown only in GUI mode.
    if ( LineModeOptions.isGuiMode() ) {
      showProgressMonitor(
        JtestGUIRB.getString("ReportCreator.Loading_report_file"));
      setParentFrame(jtestUI);
    }
  }

  String getReportPath() { return _reportPath;       }
  boolean isSucceeded()  { return _succeeded;        }

  protected void workEndsAction() {
    _jtestUI.updateControls();
  }

  protected Object work() {
    String path = null;
    Runtime            rt          = Runtime.getRuntime();
    ClassParmsN        classParmsN = _jtestUI.getClassParmsN();
    JB                 jb          = classParmsN.getJB();
    // Without results for the class, the user sees an error dialog and the work ends unsuccessful.
    if ( jb == null ) {
      new ErrorMsgDialog(_jtestUI,
        "Could not find results for: "+_className);
      _succeeded = false;
      return null;
    }
    Suppressions.persist();
    if ( _reportPath == null ) {
      // With no path given, the JB's own report path is used.
      _reportPath = jb.reportPath();
    }
    _reportPath = HtmlReportCreator.prepareReportPath(_reportPath,
                                                      _jtestUI, fullReport);
    { //write
      JBErrorFilter jbErrorFilter = classParmsN.getJBErrorFilter();
      classParmsN.writeReport(_reportPath,jb,jbErrorFilter, fullReport);
    }

    Util.sleep(500);

    // Any exception from the VM or the HTML step is shown in a dialog and counts as failure.
    try {
      VM vm = new VM(classParmsN);
      vm.run(getVmArguments());
      _succeeded = true;
      HtmlReportCreator htmlReportCreator
        = new HtmlReportCreator(_jtestUI, _reportPath, fullReport);
    } catch (Exception ex) {
      new ErrorMsgDialog(_jtestUI,ex);
      _succeeded = false;
    }
    verbose("exec done");
    return null;
  }

  private String[] getVmArguments() {
    // buildCommand gets the class name, the -module option and the report path; an
    // IllegalParameterException yields null arguments.
    String command = " -module";
    try {
      return
        _jtestUI.getJtest().buildCommand(
          _className, command, _reportPath);
    }
    catch (IllegalParameterException ex) {
      Util.NYI("Results: IllegalParameterException");
      return null;
    }
  }

  // members
  private JtestUI _jtestUI;

  private boolean _succeeded; // result
  private String        _className;
  private String        _reportPath;

  private  boolean fullReport;

  private void verbose(String s) {Util.verbose("Report",s);}

}
