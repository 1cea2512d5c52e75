package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JB;
import COM.ellelia.util.MsgDialog;

import javax.swing.JFrame;

/**
 * Help -> Environment -> "User Directory": shows the per-user folder of Jtest (parameters, results, settings) in a dialog.
 */
class ShowUserDirMI extends GMenuItem {

  ShowUserDirMI(JFrame frame) {
    super("User Directory", frame);
    setMnemonic('d');
  }

  protected void action() {
    new MsgDialog(getParentFrame(), "User Directory", JB.userDir());
  }
}
