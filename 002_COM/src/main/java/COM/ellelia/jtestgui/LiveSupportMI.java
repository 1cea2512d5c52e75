/*
 * Adds a "LiveHelp" menu item with mnemonic 'l' that opens a web browser on a support page.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.WebBrowser;

import javax.swing.JFrame;

/**----------------------------------------------------------------------
 * Menu item to start the browser
 *
 */
class
LiveSupportMI
  extends    GMenuItem
{
  LiveSupportMI (
    JFrame  parentFrame
  )
  {
    super("LiveHelp", parentFrame);
    this.setMnemonic('l');
  }


  protected void
  action()
  {
    // Each activation creates a new WebBrowser tied to the parent frame.
    new WebBrowser(getParentFrame(), "http://www.vendor.example/experts");
  }
}
