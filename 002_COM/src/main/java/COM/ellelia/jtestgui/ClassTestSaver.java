/*
 * Save dialog for class test parameter files that filters on the "ctp" extension and opens in the
 * default directory reported by ParmsN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.browser.ParaFileFilter;
import COM.ellelia.util.browser.SaveBrowser;

import javax.swing.JFrame;

class ClassTestSaver extends SaveBrowser {

	ClassTestSaver(JFrame frame) {
		super(frame, "Save As...");
		ParaFileFilter pff = new ParaFileFilter("ctp", "Class Tests Parameters");
		setFileFilter(pff);
		addChoosableFileFilter(pff);
	}

	protected String defaultCurrentDirectory() {
		return ParmsN.getDefaultDirectory();
	}

}
