/*
 * Package-private contract for a node that can be switched on or off and that supplies an icon and
 * a popup menu.
 */
package COM.ellelia.cwj;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

interface ActiveIF {

  boolean isActive();

  void setActive(boolean b);

  Icon getIcon();

  JPopupMenu getPopupMenu();

}
