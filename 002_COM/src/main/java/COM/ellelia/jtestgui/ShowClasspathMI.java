package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.MsgDialog;

import javax.swing.JFrame;

/**
 * Help -> Environment -> "Classpath": shows the classpath Jtest runs with in a dialog.
 */
class ShowClasspathMI extends GMenuItem {

  ShowClasspathMI(JFrame frame) {
    super("Classpath", frame);
    setMnemonic('c');
  }

  protected void action() {
    new MsgDialog(getParentFrame(), "Classpath", System.getProperty("java.class.path"));
  }
}
