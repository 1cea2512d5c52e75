package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.WebBrowser;

import javax.swing.JFrame;

/**
 *  The "Zalmenix" menu item; opens the product page in a browser.
 */
class ZalmenixMI extends GMenuItem
{
  ZalmenixMI(JFrame parent)
  {
    super("Zalmenix", parent);
    setMnemonic('r');
  }

  protected void action()
  {
    new WebBrowser(getParentFrame(), "http://www.vendor.example/products/jtract/index.htm");
  }
}
