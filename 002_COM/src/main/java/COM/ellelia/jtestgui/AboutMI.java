/*
 * Help-menu item whose label comes from the resource bundle, with mnemonic 'b'; choosing it opens
 * the about window.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.AboutFrame;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;

import javax.swing.JFrame;

class AboutMI extends GMenuItem {
  AboutMI(JFrame parentFrame) {
    super(JtestGUIRB.getString("HelpMenu.About"), parentFrame);
    setMnemonic('b');
  }
  protected void action() {
    AboutFrame.createAndShow();
  }
}
