/*
 * Shared color constants for the application's windows.
 */
package COM.ellelia.util;

import java.awt.Color;

import javax.swing.UIManager;

public class Colors {
   // This class centralizes definition of application-related colors.
   public static final Color firebrick1 = new Color(255,48,48);
   /**
    * Read from the current look and feel once, when the class is first loaded.
    */
   public static final Color standard = UIManager.getColor("control");
   public static final Color gold = new Color(255,215,0);
   public static final Color overlayYellow = new Color(245, 245, 220);
   public static final Color overlayBlue = new Color(210, 210, 255);
   public static final Color jtestGUI = Color.cyan.darker().darker();

};
