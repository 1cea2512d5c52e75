/*
 * Builds the Support menu from the website item, a live-support item only when JtestGUIRB.inUSA()
 * is true, a separator, and PackMenu.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;

import javax.swing.JFrame;

class SupportMenu extends GMenu {
  SupportMenu(JFrame jFrame) {
    super("Support");
    setMnemonic('s');
    add(new SupportMI(jFrame));
    if(JtestGUIRB.inUSA())
      add(new LiveSupportMI(jFrame));
    addSeparator();
    add(new PackMenu(jFrame));
  }
}
