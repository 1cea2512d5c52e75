/*
 * Exposes native routines for processes, environment, windows, registry, hashing and object
 * allocation, loaded by the static initializer before any native method can run. OS and JDK checks
 * forward to UMisc. tmpDir and getInstallRoot add an environment lookup and lazy caching on top of
 * those calls. Calling any static member, even the empty load_tgsutil, forces class initialization
 * and so the library load.
 */
package COM.ellelia.util;

public class UNative {

  static { UNativeLoad.load(null); }

  public static native String system (String cmd);
  public static native String getenv (String varname);
  public static native void setenv (String var, String val);
  public static native String jwhich (String prog);
  public static native String findHome (String product);

  public static native String shippedJDKVersion();
  public static native String findJdkHome();
  public static native boolean isJdk11 (String suffix);

  public static native boolean isDevelopment();
  public static native boolean isRelease();

  public static native void delete_u_Object (int hcode);
  public static native boolean openFileUsingExtension (String fileName);
  public static native boolean isWindowMaximized (String title);
  public static native boolean isWindowMinimized (String title);

  public static native int getDesktopWorkAreaWidth();
  public static native int getDesktopWorkAreaHeight();

  public static native String getRegistryKey (String path);
  public static native String getRegistryKeyValue (String key, String name);

  public static native Object allocObject (Class class_X);

  public static native void throwIt (Throwable ex);

  /**
   * @return the 64-bit hash code of bytes.
   */
  public static native long hash64 (byte[] bytes);

  /**
   * Is this the 64-bit hash code of one of the Jtest examples?
   */
  public static native boolean isExampleClass (long hash);
  /**
   * Hashes the file at the given path with Util.getFileHash and passes the 64-bit value to the
   * native check.
   */
  public static boolean isExampleClass (String pathX) {
    return isExampleClass(Util.getFileHash (pathX));
  }

  public static boolean archIsUnix() { return UMisc.archIsUnix(); }
  public static boolean archIsWindows() { return UMisc.archIsWindows(); }
  public static boolean archIsNT() { return UMisc.archIsNT(); }
  public static boolean archIs2000() { return UMisc.archIs2000(); }
  public static boolean archIs95() { return UMisc.archIs95(); }
  public static boolean archIs98() { return UMisc.archIs98(); }
  public static boolean archIsME() { return UMisc.archIsME(); }
  public static boolean archIsLinux() { return UMisc.archIsLinux(); }
  public static boolean archIsSolaris() { return UMisc.archIsSolaris(); }

  public static boolean isJdk13OrHigher() { return UMisc.isJdk13OrHigher(); }

  public static String tmpDir() {
    // The TEMP environment variable wins; only when it is unset does the fixed per-OS directory
    // from UMisc apply.
    String dir = getenv("TEMP");
    if (dir == null) dir = UMisc.tmpDir();
    return dir;
  }

  /**
   * Cached result of UNativeLoad.getInstallRoot; a null result is not kept, so the lookup repeats
   * on the next call.
   */
  private static String installRoot;
  public static String getInstallRoot() {
    if (installRoot == null) {
      installRoot = UNativeLoad.getInstallRoot(null);
    }
    return installRoot;
  }

  public static void clend() { UNativeLoad.clend(); }

  // no-op; the library is loaded by the static initializer
  public static void load_tgsutil() { }

}
