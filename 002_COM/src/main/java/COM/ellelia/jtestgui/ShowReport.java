package COM.ellelia.jtestgui;

import COM.ellelia.util.Editor;
import COM.ellelia.util.ErrorMsgDialog;

/**
 * Report -> View Report of the Class Testing UI: writes the report of the
 * class under test (ReportCreator, HTML or ASCII as Configuration Options
 * say) and shows it (browser for HTML, editor otherwise); the Report button
 * is then given back.
 */
class ShowReport implements Runnable {

  ShowReport(JtestUI jtestUI) {
    _jtestUI = jtestUI;
  }

  public void run() {
    ReportCreator reportCreator = new ReportCreator(_jtestUI, null);
    Thread t = new Thread(reportCreator, "ReportCreatorThread");
    t.start();
    try {
      t.join();
      if (reportCreator.isSucceeded()) {
        Editor.showEditor(_jtestUI, reportCreator.getReportPath());
      }
    }
    catch (InterruptedException e) {
      new ErrorMsgDialog(_jtestUI, e);
    }
    finally {
      JtestUI.controlsOf(_jtestUI).enableAfterStop();
    }
  }

  private JtestUI _jtestUI;
}
