package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.Util;

import javax.swing.JFrame;

/**
 * Help -> Environment -> "Installation Directory": shows the folder Jtest is installed in in a dialog.
 */
class ShowInstallationDirMI extends GMenuItem {

  ShowInstallationDirMI(JFrame frame) {
    super("Installation Directory", frame);
    setMnemonic('i');
  }

  protected void action() {
    new MsgDialog(getParentFrame(), "Installation Directory", Util.getInstallRoot());
  }
}
