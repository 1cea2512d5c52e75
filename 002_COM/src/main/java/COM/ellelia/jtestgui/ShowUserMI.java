package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.MsgDialog;

import javax.swing.JFrame;

/**
 * Help -> Environment -> "User": shows the name of the user running Jtest in a dialog.
 */
class ShowUserMI extends GMenuItem {

  ShowUserMI(JFrame frame) {
    super("User", frame);
    setMnemonic('u');
  }

  protected void action() {
    new MsgDialog(getParentFrame(), "User", System.getProperty("user.name"));
  }
}
