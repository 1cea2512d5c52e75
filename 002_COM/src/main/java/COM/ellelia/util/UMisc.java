/*
 * Static helpers that check the JVM version and host OS, copy Hashtable and Vector contents into
 * arrays, measure heap use and rewrite path separators. The OS checks read File.pathSeparatorChar
 * or the os.name property on each call. tmpDir and convertPathToNativeOS branch on archIsUnix, so
 * any host whose separator is not ':' is handled as Windows.
 */
package COM.ellelia.util;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class UMisc {

  public static final int NO_LINE_INFO = -2;

  /**
   * Is this class in com.ellelia?
   *
   * @param fqn fully-qualified name of class
   */
  public static boolean isParaSoftClass(String fqn) {
    // True only when the name starts with one of the three listed prefixes; the check is
    // case-sensitive, which is why both capitalizations of the first package are listed.
    if (fqn.startsWith("COM.ellelia.") 
      || fqn.startsWith("com.ellelia.") 
      || fqn.startsWith("jtest.")) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isJdk13OrHigher() {
    String jdk = System.getProperty("java.version");
    // A missing version property, or any version starting with 1.0, 1.1 or 1.2, counts as older;
    // every other string, such as "1.4.2", counts as 1.3 or newer.
    if (jdk == null
      || jdk.startsWith("1.0")
      || jdk.startsWith("1.1")
      || jdk.startsWith("1.2")) {
      return false;
    } else {
      return true;
    }
  }

  /**
   * Is this 1.2.x?
   */
  public static boolean isJdk12() {
    String jdk = System.getProperty("java.version");
    if (jdk == null) {
      return false;
    } else if (jdk.startsWith("1.2")) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean hasShutdownHook() {
    return isJdk13OrHigher();
  }

  public static Object[] toArray(Vector vector) {
    if (vector == null) return null;
    int size = vector.size();
    // An empty vector yields null rather than a zero-length array, so callers get null for both
    // null and empty input.
    if (size == 0) return null;
    Object[] array = new Object[size];
    for (int i = 0; i < size; i++) array[i] = vector.elementAt(i);
    return array;
  }

  public static Vector valuesToVector(Hashtable hashtable) {
    if (hashtable == null) return null;
    Vector vector = new Vector();
    for (Enumeration e = hashtable.elements(); e.hasMoreElements(); ) {
      vector.addElement(e.nextElement());
    }
    return vector;
  }

  public static Vector keysToVector(Hashtable hashtable) {
    if (hashtable == null) return null;
    Vector vector = new Vector();
    for (Enumeration e = hashtable.keys(); e.hasMoreElements(); ) {
      vector.addElement(e.nextElement());
    }
    return vector;
  }

  /**
   * Returns null for a null or empty table, because an empty values vector reaches toArray's empty
   * case.
   */
  public static Object[] valuesToArray(Hashtable hashtable) {
    return toArray(valuesToVector(hashtable));
  }

  public static String[] keysToArray(Hashtable hashtable) {
    return UString.toStringArray(keysToVector(hashtable));
  }

  public static long memoryUsage() {
    Runtime runtime = Runtime.getRuntime();
    // Collecting first makes total minus free memory approximate the heap held by reachable
    // objects; the result is bytes in use, not bytes available.
    runtime.gc();
    long avail = runtime.totalMemory() - runtime.freeMemory();
    return avail;
  }

  public static boolean archIsUnix() {
    return File.pathSeparatorChar == ':';
  }

  public static boolean archIsWindows() {
    return File.pathSeparatorChar == ';';
  }

  public static boolean archIsNT() {
    return System.getProperty("os.name").endsWith("NT");
  }

  public static boolean archIs2000() {
    return System.getProperty("os.name").endsWith("2000");
  }

  public static boolean archIs95() {
    return System.getProperty("os.name").endsWith("95");
  }
  public static boolean archIs98() {
    return System.getProperty("os.name").endsWith("98");
  }
  public static boolean archIsME() {
    return System.getProperty("os.name").endsWith("Me");
  }

  public static boolean archIsLinux() {
    return System.getProperty("os.name").equals("Linux");
  }

  public static boolean archIsSolaris() {
    return System.getProperty("os.name").equals("SunOS");
  }

  /**
   * Fixed paths only; UNative.tmpDir checks TEMP before falling back here.
   */
  public static String tmpDir() {
    if (archIsUnix()) {
      return "/usr/tmp";
    } else {
      return "\\Temp";
    }
  }

  public static String convertPathToNativeOS(String pathX) {
    if (archIsUnix()) {
      return convertPathToUnix(pathX);
    } else {
      return convertPathToWindows(pathX);
    }
  }

  public static String convertPathToWindows(String pathX) {
    if (pathX == null) return null;
    char[] ca = pathX.toCharArray();
    int len = ca.length;
    for (int i = 0; i < len; i++) {
      char c = ca[i];
      // Slashes become backslashes; a colon becomes a semicolon only when a non-separator follows,
      // so "C:/a:b" becomes "C:\a;b" while the drive colon stays.
      if (c == '/') {
        ca[i] = '\\';
      } else if (c == ':' &&
           len != (i+1) &&
           (ca[i+1] != '\\' && ca[i+1] != '/')) {
        ca[i] = ';';
      }
    }
    return new String(ca);
  }

  public static String convertPathToUnix(String pathX) {
    if (pathX == null) return null;
    char[] c = pathX.toCharArray();
    int len = c.length;
    for (int i = 0; i < len; i++) {
      char x = c[i];
      // Every backslash becomes a slash and every semicolon a colon, so "C:\a;b" becomes "C:/a:b";
      // drive letters are kept.
      if (x == '\\') {
        c[i] = '/';
      } else if (x == ';') {
        c[i] = ':';
      }
    }
    return new String(c);
  }

}
