/*
 * A save dialog whose title comes from the resource bundle; it offers a ptp filter and starts in
 * ParmsN's current directory, and unlike ProjectTestOpener it does not turn off the accept-all
 * filter.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.browser.ParaFileFilter;
import COM.ellelia.util.browser.SaveBrowser;

import javax.swing.JFrame;

class ProjectTestSaver extends SaveBrowser {

    ProjectTestSaver(JFrame frame) {
	super(frame, JtestGUIRB.getString("JtestCommon.SaveAs"));
        ParaFileFilter fileFilter = new ParaFileFilter("ptp", "Project Tests Parameters");
        setFileFilter(fileFilter);
        addChoosableFileFilter(fileFilter);
    }

    protected String defaultCurrentDirectory() {
	return ParmsN.getCurrentDirectory();
    }

}
