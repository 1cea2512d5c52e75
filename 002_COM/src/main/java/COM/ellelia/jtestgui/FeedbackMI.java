package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.WebBrowser;

import javax.swing.JFrame;

/**
 *  The "Feedback" menu item; opens the feedback page in a browser.
 */
class FeedbackMI extends GMenuItem {

  FeedbackMI(JFrame jFrame) {
    super("Feedback", jFrame);
    setMnemonic('f');
  }

  protected void action() {
    new WebBrowser(getParentFrame(), "http://www.vendor.example/products/jtest/feedback.htm");
  }
}
