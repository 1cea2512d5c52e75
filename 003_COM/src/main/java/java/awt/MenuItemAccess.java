/*
 * Public static bridge to MenuItem.eventEnabled, which outside code cannot call directly.
 */
package java.awt;

public class MenuItemAccess extends MenuItem {

    public static boolean eventEnabled(MenuItem mi, AWTEvent e) {
      return mi.eventEnabled(e);
    }

}
