/*
 * Locates the install root and loads the native utility library once per JVM. load gets the root
 * from findInstallRoot, which tries the install.root system property and then an archive on the
 * class path. On Windows it turns '/' into '\\', loads the DLL from the root's bin directory and
 * then calls the native clinit. The static loaded flag, read and set inside the synchronized load,
 * makes later calls return at once.
 */
package COM.ellelia.util;

import java.io.File;
import java.util.StringTokenizer;

public class UNativeLoad {

  public static String getInstallRoot(String product) {
    return convertToNativeSeparators(findInstallRoot(product));
  }

  /**
   * Order of lookup: the property wins; only one specific product name also checks its own jar,
   * and gui.zip is the last fallback, so the result is null if none is found.
   */
  private static String findInstallRoot(String product) {
    String root = System.getProperty("install.root");
    if (root == null && product != null && product.equals("ZalmeNix")) {
      root = findInstallRootFromClasspath("zalmenix.jar");
    }
    if (root == null) {
      root = findInstallRootFromClasspath("gui.zip");
    }
    return root;
  }

  /**
   * The root is the parent of the directory holding the archive: "/opt/app/lib/gui.zip" drops
   * "/gui.zip" to give "/opt/app/lib", then cuts at the last separator to give "/opt/app". An
   * entry exactly equal to the name is skipped, and the process exits if the class path property
   * is absent.
   */
  private static String findInstallRootFromClasspath(String gzip) {
    String root = null;
    String cp = System.getProperty("java.class.path");
    if (cp == null) {
      System.err.println("FNYI: UNativeLoad.getInstallRootFromClasspath");
      System.exit(1);
    }
    StringTokenizer st = new StringTokenizer(cp, File.pathSeparator);
    while (st.hasMoreTokens()) {
      String s = st.nextToken();
      if (s.endsWith(gzip)) {
        int l0 = s.length(), l1 = gzip.length();
        if (l0 != l1) {
          s = s.substring(0, (l0 - (l1 + 1)));
          int i = s.lastIndexOf(File.separatorChar);
          // Falls back to '/' because class path entries on Windows may use forward slashes even
          // though File.separatorChar is '\\'.
          if (i == -1) i = s.lastIndexOf('/');
          // With no separator left, as for "lib/gui.zip", the root is the current directory.
          root = (i == -1) ? "." : s.substring(0, i);
          break;
        }
      }
    }
    return root;
  }

  private static boolean loaded = false;

  private static boolean archIsWindows() { return File.pathSeparatorChar == ';'; }

  /**
   * A null input returns null; off Windows the input is returned unchanged.
   */
  private static String convertToNativeSeparators(String src) {
    if (!archIsWindows()) return src;
    if (src == null) return null;
    char c;
    StringBuffer buf = new StringBuffer(256);
    for (int i = 0, len = src.length(); i < len; i++) {
      if ('/' == (c = src.charAt(i))) {
        buf.append("\\");
      } else {
        buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * A failed link only prints a warning; clinit still runs next, and loaded becomes true only if
   * clinit returns normally.
   */
  public static synchronized void load (String product) {
    if (loaded) return;
    String installRoot = getInstallRoot(product);
    try {
      loadNativeLibrary("tgsutil", installRoot);
    } catch (UnsatisfiedLinkError ex) {
      System.err.println("Warning: tgsutil.dll not loaded");
      ex.printStackTrace();
    }
    clinit();
    loaded = true;
  }

  private static native void clinit();

  public static native void clend();

  /**
   * On Windows the DLL is loaded by absolute path as root\bin\name.dll; elsewhere the root is
   * ignored and the library path is searched. A null root prints a stack trace and then also
   * searches the library path.
   */
  static void loadNativeLibrary(String name, String installRoot) {
    if (installRoot != null) {
      if (archIsWindows()) {
          String tgsdll = installRoot + File.separator +
            "bin" + File.separator + name + ".dll";
          System.load((new File(tgsdll)).getAbsolutePath());
      } else {
        System.loadLibrary(name);
      }
    } else {
      System.err.println (
        "warning: install.root shouldn't be null, at");
      (new Throwable()).printStackTrace();
      System.loadLibrary(name);
    }
  }

  public static void main (String argv[]) {
    load(null);
    System.out.println ("OK");
  }

}
