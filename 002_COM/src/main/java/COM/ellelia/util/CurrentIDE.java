/*
 * Process-wide holder for one IDE: set replaces the stored reference, get returns it, and isSet is
 * false until a non-null IDE is set.
 */
package COM.ellelia.util;

import COM.ellelia.in.IDE;

//##############################################################################

public class CurrentIDE {
   public static void set(IDE ide) {
      _ide = ide;
   }
   public static IDE get() {
      return _ide;
   }
   public static boolean isSet() {
      return _ide != null;
   }

   private static IDE _ide;
}
