/*
 * List dialog for editing classpath entries. A file browser picks directories, classes, jars or
 * zips, and the last picked path is kept in Persist so that the next browser opens there. An entry
 * without "$" that doesn't exist on disk is added only if the user confirms.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestUtil;
import COM.ellelia.util.Persist;
import COM.ellelia.util.Util;
import COM.ellelia.util.browser.DirClassJarZipOpener;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;
import java.io.File;

class ClasspathUI extends ListUI {

	private static String lastDirKey = "jtestgui.classpathui.dir";

	ClasspathUI(Frame frame, String suiteName, String title, TreeObject o) {
		this(frame, suiteName, title, o, null);
	}

	ClasspathUI(Frame frame, String suiteName, String title, TreeObject o,
			String label) {
		super(frame, suiteName, title, label != null ? label
				: JtestGUIRB
						.getString("ClasspathUI.Enter_a_classpath_entry_to_be_added_to_the_list"),
				o);
	}

	/**
	 * Stores the picked path itself, not its parent, under lastDirKey. A cancelled browse returns
	 * null and leaves the stored value unchanged.
	 */
	protected String createAndShowBrowser() {
		ClasspathBrowser b = new ClasspathBrowser(this, _parent);
		b
				.setCurrentDirectory(new File(getLastDirectory()));
		String filePath = b.showBrowser();
		if (filePath != null) {
			Persist.putString(lastDirKey, filePath);
		}
		return filePath;
	}

	/**
	 * Falls back to JtestUtil.initialSearchDir() until a path has been stored.
	 */
	private String getLastDirectory() {
		return Persist.getString(lastDirKey, JtestUtil.initialSearchDir());
	}

	protected boolean addButton_action(String item) {
		if (item.indexOf("$") == -1 && !new File(item).exists()) {	
			return Util.confirm(_parent,
					"Classpath entry does not exist: " + item + "\n"
							+ "Would you like to add it anyway?");
		} else {
			return true;
		}
	}

	private static class ClasspathBrowser extends DirClassJarZipOpener {
		private final ClasspathUI ui;

		ClasspathBrowser(ClasspathUI ui, Frame parent) {
			super(parent, "Please select a Dir, Class, Jar or Zip.");
			this.ui = ui;
		}

	}

}
