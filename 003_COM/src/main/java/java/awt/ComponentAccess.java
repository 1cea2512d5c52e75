/*
 * Lets code outside java.awt call Component's package-private eventEnabled check.
 */
package java.awt;

public class ComponentAccess {

    public static boolean eventEnabled(Component c, AWTEvent e) {
      return c.eventEnabled(e);
    }

}
