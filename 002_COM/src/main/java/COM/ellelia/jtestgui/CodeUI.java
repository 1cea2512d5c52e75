/*
 * Base editor window for a CodeP, placed just below the node on screen. Its menu items clear the
 * editor, load the editor text from a file, edit imports for class-level parameters, and save then
 * compile. The menu items are static nested classes that reach back to the window through its
 * private members. Save-and-check saves through TreeObjectUI, runs the compilation on a separate
 * thread, and shows any compiler error in a dialog.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.EditorIF;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.FileMaker;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Persist;
import COM.ellelia.util.Util;
import COM.ellelia.util.browser.Browser;
import COM.ellelia.util.browser.FileOpener;
import COM.ellelia.util.tree.TreeObjectUI;

import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JTextArea;

abstract class CodeUI extends TreeObjectUI {

	protected CodeUI(CodeP p) {
		this(p, null);
	}
	
	protected CodeUI(CodeP p, String title) {
		super(p, title);
		setLocation(p.getLocationOnScreenBelow());
	}

	protected JMenuItem getClearEditorMI() {
		return new ClearEditorMI(this);
	}

	protected JMenuItem getImportFileMI() {
		return new ImportFileMI(this);
	}

	/**
	 * Only an owner that is a ClassParmsN offers an imports editor; for any other owner this
	 * returns null, meaning there is no such item.
	 */
	protected JMenuItem getEditImportsMI() {
		ParmsN pN = getCodeP().getParmsN();
		if (pN != null && pN instanceof ClassParmsN) {
			return ((ClassParmsN)pN).getClassParmsUI().getEditImportsMI();
		} else {
			return null;
		}
	}

	private CodeP getCodeP() {
		return (CodeP)_p;
	}

	// Saves through TreeObjectUI, bypassing any override in subclasses
	private void superSave() {
		super.save();
	}
	
	private static class ClearEditorMI extends GMenuItem {
		private final CodeUI ui;

		ClearEditorMI(CodeUI ui) {
			super(JtestGUIRB.getString("JtestCommon.Clear"), ui.getParentFrame());
			this.ui = ui;
		}

		protected void action() {
			ui._editor.clear();
		}

    protected String[] getHelp() {
      return getHelp("ClearEditorMI");
    }
  }

	private static class ImportFileMI extends GMenuItem {
		private final CodeUI ui;
		private static final String _key = "ImportFilePath";

		ImportFileMI(CodeUI ui) {
			super(JtestGUIRB.getString("JtestCommon.ImportFile"), ui.getParentFrame());
			this.ui = ui;
		}

		/**
		 * Starts in the last imported file's path, or in the install root the first time. A
		 * missing file shows an error and returns without recording the path. If the file reads as
		 * null, the editor text stays unchanged but the path is still recorded.
		 */
		protected void action() {
			String startDir = Persist.getString(_key, Util.getInstallRoot()); 
			Browser b = new FileOpener(ui.getParentFrame(), "Open");
			b.setStartDir(startDir);
			String filePath = b.showBrowser();
			if (filePath == null) return;
			File file = new File(filePath);
			if (!file.exists()) {
				new ErrorMsgDialog(ui.getParentFrame(), "Error: file does not exist. \n" +
					filePath);
				return;
			}
			String contents = FileMaker.readFile(filePath, ui.getParentFrame());
			if (contents != null) {
				((JTextArea)ui._editor).setText(contents);
			}
			Persist.putString(_key, filePath);   // remember past location
		}
	}
	
  private static class SaveAndCheckMI extends GMenuItem {
    private final CodeUI ui;
    SaveAndCheckMI(CodeUI ui) {
      super(JtestGUIRB.getString("JtestCommon.SaveCheck"), ui.getParentFrame());
      this.ui = ui;
    }

    /**
     * Saves on the calling thread before the compile thread starts, so the compile works from the
     * saved code. While compiling, the item is disabled and the editor is marked as compiling;
     * both are restored afterwards. A non-null result from compile is treated as an error message.
     */
    protected void action() {
      ui.superSave();
      new Thread() {
        public void run() {
          ui._editor.setCompiling(true);
          SaveAndCheckMI.this.setEnabled(false);
          final String errMsg = ui.getCodeP().compile(false);
          if (errMsg != null) {
            new ErrorMsgDialog(ui.getParentFrame(), JtestGUIRB.getString("jtestCommon.Error_on_compilation") + ":\n" + errMsg);
          }
          SaveAndCheckMI.this.setEnabled(true);
          ui._editor.setCompiling(false);
        }
      }.start();
    }

    protected String[] getHelp() {
      return getHelp("CodeUISaveCheckMI");
    }

  }
	// Data members

	protected JMenuItem _compileMI;
	/**
	 * The editor that the menu items act on. ImportFileMI casts it to JTextArea to set its text.
	 */
	protected EditorIF _editor;
}
