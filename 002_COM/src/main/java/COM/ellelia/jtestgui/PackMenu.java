/*
 * Builds a menu with two PackMI items on the given frame; the boolean is true for the item whose
 * label includes .java files.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;

import javax.swing.JFrame;

class PackMenu extends GMenu {
  
  PackMenu(JFrame frame) {
    super("Pack Support Files");
    setMnemonic('p');
    
    add(new PackMI(frame, "Pack .class and .java files", 'a', true));
    add(new PackMI(frame, "Pack .class files only", 'c', false));
  }
}
