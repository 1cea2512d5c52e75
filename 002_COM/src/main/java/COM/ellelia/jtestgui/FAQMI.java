package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.WebBrowser;

import javax.swing.JFrame;

/**
 *  The "FAQ" menu item; opens the frequently asked questions in a browser.
 */
class FAQMI extends GMenuItem {

  FAQMI(JFrame jFrame) {
    super("FAQ", jFrame);
    setMnemonic('q');
  }

  protected void action() {
    new WebBrowser(getParentFrame(), "http://www.vendor.example/products/jtest/support/faq.htm");
  }
}
