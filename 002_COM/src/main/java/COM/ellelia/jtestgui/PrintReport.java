/*
 * Constructing the object starts a background thread that runs a ReportCreator on a second thread,
 * waits for it to finish, and prints the resulting file only if creation succeeded; an interrupt
 * during the wait is shown in an error dialog.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.TextFilePrinter;

class PrintReport implements Runnable {

    PrintReport(JtestUI jtestUI, String reportPath) {
	_jtestUI = jtestUI;
	_reportPath = reportPath;
        Thread thread = new Thread(this, "PrintReportThread");
        thread.start();
    }

    public void run() {
	ReportCreator reportCreator = new ReportCreator(_jtestUI, _reportPath, false);
	Thread t = new Thread(reportCreator, "ReportCreatorThread");
	t.start();
	try {
	    t.join();
	    if (!reportCreator.isSucceeded()) {
		return;
	    }
	    // The path printed is the one the creator reports, not the _reportPath passed in.
	    TextFilePrinter.printThis(reportCreator.getReportPath(),
					_jtestUI);
	}
	catch (InterruptedException e) {
	    new ErrorMsgDialog(_jtestUI, e);
	}
    }

    private JtestUI _jtestUI;
    private String _reportPath;
}
