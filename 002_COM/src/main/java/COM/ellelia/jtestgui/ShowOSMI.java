package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.MsgDialog;

import javax.swing.JFrame;

/**
 * Help -> Environment -> "Operating System": shows the operating system Jtest runs on in a dialog.
 */
class ShowOSMI extends GMenuItem {

  ShowOSMI(JFrame frame) {
    super("Operating System", frame);
    setMnemonic('o');
  }

  protected void action() {
    new MsgDialog(getParentFrame(), "Operating System", System.getProperty("os.name") + " " + System.getProperty("os.version")
      + " (" + System.getProperty("os.arch") + ")");
  }
}
