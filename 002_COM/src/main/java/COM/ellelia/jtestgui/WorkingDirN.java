/*
 * Holds a params node's working-directory text and applies it as the process directory. Global
 * nodes start at $HOME when that path exists, else user.dir; other nodes start as $PARENT,
 * resolved against the parent params node's working-directory field. setValue stores the text,
 * then calls applyCWD, which calls Util.setCWD unless checkMe returns true; checkMeAction0 rejects
 * empty or nonexistent paths.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.UMisc;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.JTextFieldP;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.JPopupMenu;

/**
   This is the Working Directory node in the Params Tree.
 */
class WorkingDirN extends ParmsTFN {
  public static final long serialVersionUID = -3419330520235162435L;

  WorkingDirN(ParmsN pN) {
    super(pN, JtestGUIRB.getString("WorkingDirN.WorkingDirectory"));
    if (pN instanceof GlobalParmsN) {
      setText(defaultDirectory());
    }
    else {
      setText("$PARENT");
    }
  }

  private static String defaultDirectory() {
    // Returns the literal token $HOME, not its expansion.
    if (Util.pathExists(Util.getenv("HOME"))) {
      return "$HOME";
    }
    return System.getProperty("user.dir");
  }

  void setValue(String value) {
    setText(value); applyCWD();
  }

  void applyCWD() {
    if (checkMe()) return; // report errors only
    Util.setCWD(getValue());
  }

  public JTextFieldP getParentJTextFieldP() {
    // The top params node has no parent, so it has no field to inherit from.
    ParmsN pN = _pN.getParentParmsN();
    if (pN == null) return null;
    return pN.getCommonN().getWorkingDirN();
  }

  protected boolean putBrowseButton() {
    return true;
  }

  protected boolean isCheckable() {
    return true;
  }

  protected String checkMeAction0(boolean show) {
    String wd = getValue();
    if (Util.isEmptyString(wd)) {
      return JtestGUIRB.getString("WorkingDirN.Please_specify_a")+"  \""+getLabel()+"\"";
    }
    if (!(new File(wd)).exists()) {
      return "Directory doesn't exist: "+wd;
    }
    return null;
  }

  public JPopupMenu getPopupMenu() {
    JPopupMenu m = super.getPopupMenu();
    // The item's Thread shows the Util.getCWD result in a message.
    m.add(new GMenuItem(JtestGUIRB.getString("WorkingDirN.ShowCurrentWorkingDirectory"),
                        getParentFrame(),
                        new Thread() {
                          public void run() {
                            showMessage(Util.getCWD());
                          }
                        }));
    return m;
  }

  protected String[] getHelp() {
    return HelpText.workingDirHelp;
  }

  /**
	Restore backwards compatibility with earlier serialized versions
  */
  private int _version = defaultVersion();
  private static int defaultVersion() {return 1;}
  private void readObject(ObjectInputStream ois)
    throws IOException, ClassNotFoundException
  {
    ois.defaultReadObject();
    // Deserialization does not run field initializers, so a stream written before _version existed
    // leaves it at 0; such nodes move to version 1 and, if empty and having a parent, become
    // $PARENT.
    if (this._version < 1) {
      this._version = defaultVersion();
	  if (Util.isEmptyString(this.getText()) &&
          this.getParentJTextFieldP()!=null) {
        this.setText("$PARENT");
      }
    }
	// Runs for every version, converting the stored path's separators to the current OS's form.
	String relpath = this.getText();
	if (relpath != null) {
	  this.setText(UMisc.convertPathToNativeOS(relpath));
	}
  }
}
