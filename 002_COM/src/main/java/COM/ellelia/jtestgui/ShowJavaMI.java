package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.MsgDialog;

import javax.swing.JFrame;

/**
 * Help -> Environment -> "Java": shows the version and home of the Java VM that runs Jtest in a dialog.
 */
class ShowJavaMI extends GMenuItem {

  ShowJavaMI(JFrame frame) {
    super("Java", frame);
    setMnemonic('j');
  }

  protected void action() {
    new MsgDialog(getParentFrame(), "Java", "Java " + System.getProperty("java.version")
      + " (" + System.getProperty("java.vendor") + ")\n" + System.getProperty("java.home"));
  }
}
