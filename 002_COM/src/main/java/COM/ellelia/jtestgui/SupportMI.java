/*
 * Menu item with mnemonic w that, when chosen, opens the support website in a WebBrowser owned by
 * the parent frame.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.WebBrowser;

import javax.swing.JFrame;

class SupportMI extends GMenuItem {
  SupportMI(JFrame jFrame) {
    super("Support Website", jFrame);
    setMnemonic('w');
  }

  protected void action() {
    new WebBrowser(getParentFrame(),
    "http://www.vendor.example/products/jtest/support/index.htm");
  }
}
