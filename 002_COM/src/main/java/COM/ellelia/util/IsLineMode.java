/*
 * Process-wide static boolean flag with a setter and a getter; it reads false until set is called.
 */
package COM.ellelia.util;

public class IsLineMode {
  //============================================================
  public static void set (boolean b) {
    lineMode = b;
  }

  //============================================================
  public static boolean get () {
    return lineMode;
  }

  //============================================================
  // data members
  private static boolean lineMode = false;
}
