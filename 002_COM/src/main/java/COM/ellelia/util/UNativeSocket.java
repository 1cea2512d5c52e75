/*
 * Loads the native library when the class initializes and exposes a native socket cleanup call and
 * a verbose logger.
 */
package COM.ellelia.util;

public class UNativeSocket {

  static { UNativeLoad.load(null); }

  public static native int cleanupWinsock2();

  public static void verbose (String x) {
    Util.verbose("UNativeSocket", x);
  }

  public static void main (String[] argv) {
    System.out.println ("UNativeSocket is OK");
  }

}
