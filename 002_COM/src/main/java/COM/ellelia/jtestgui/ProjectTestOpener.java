/*
 * A file-open dialog for .ptp project test parameter files: the ptp filter is set as the current
 * and only choosable filter, and browsing starts in ParmsN's current directory.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.browser.FileOpener;
import COM.ellelia.util.browser.ParaFileFilter;

import javax.swing.JFrame;

class ProjectTestOpener extends FileOpener {
    
    ProjectTestOpener(JFrame frame) {
	super(frame, "Select a Project Test Parameters file  (.ptp)");
        ParaFileFilter fileFilter = new ParaFileFilter("ptp", "Project Tests Parameters");
        setFileFilter(fileFilter);
        addChoosableFileFilter(fileFilter);
        // Removes the accept-all filter, so only .ptp files are listed.
        setAcceptAllFileFilterUsed(false);
    }

    protected String defaultCurrentDirectory() {
	return ParmsN.getCurrentDirectory();
    }
}
