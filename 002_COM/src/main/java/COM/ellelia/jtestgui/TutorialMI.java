/*
 * A menu item with mnemonic t that opens a fixed tutorial page in a WebBrowser window owned by the
 * parent frame.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.WebBrowser;

import javax.swing.JFrame;

class TutorialMI extends GMenuItem {

  TutorialMI(JFrame jFrame) {
    super("Tutorial", jFrame);
    setMnemonic('t');
  }
  
  protected void action() {
    new WebBrowser(getParentFrame(), "http://www.vendor.example/manuals/tutorials/html/index.htm");
  }
}
