/*
 * Runs the Linux checks in order. It warns unless os.arch is i386, prints the kernel version from
 * os.version, then lists every file whose name starts with "libc-" in the java.library.path
 * entries and in /lib/. The libc search works through static state: addLibcFiles appends full
 * paths to libcPaths, uniqueLibcFiles sorts them, removes duplicates and stores the result in
 * libcFiles, and printFiles writes that result to the shared out stream. libcPaths keeps growing
 * across calls, so repeated runs are merged by the duplicate removal.
 */
package COM.ellelia.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

class DiagnoseLinux extends Diagnose
{
  /**
   * Full paths gathered by addLibcFiles, in the order they are found; it holds only Strings.
   */
  static ArrayList  libcPaths = new ArrayList();
  /**
   * Sorted, duplicate-free result of uniqueLibcFiles, or null when no file was found.
   */
  static Object [] libcFiles;
  static int       libcCount = 0;

  static final String LINUX_WARNING
    = "This version of JTEST has only been tested \n"
    + "on Red Hat Linux distributions versions 6.2 and 7.1. ParaSoft gives no assurance "
    + "that it will work properly on any other platform\n";

  static final String CHECKING_CONFIG = "Checking System Configuration.......\n";

  /**
   * checks linux architecture, kernel version and libc-* version
   */
  public static void checkLinux()
  {
    checkArchitecture();
    checkKernel();
    checkLibc();
  }

  /**
   * Checks the os.arch property on the user machine
   */
  static void checkArchitecture()
  {
    // Only the exact value i386 counts as supported. Any other value, such as amd64, prints the
    // warning banner, but the kernel and libc checks still run.
    if (System.getProperty("os.arch").equals("i386")) {
      out.println(CHECKING_CONFIG);
    } else {
      out.println(  BANNER_STARS
                  + "Unsupported Architecture: " + LINUX_WARNING
                  + BANNER_STARS
                  + "\n");
    }
  }
  /**
   * Prints the kernel version on the users computer along with the tested versions
   */
  static void checkKernel()
  {
    out.println(SEPARATOR);
    out.println("WARNING: Jtest has been tested with kernel 2.4.2 and 2.2.14 only\n");
    out.println("kernel version: " + System.getProperty("os.version"));
  }
  /**
   * Retrieves the libc version library on the users comptuer and prints it out to the users console
   * so the correct version can be verifed
   */
  static void checkLibc()
  {
    out.print("\n" + SEPARATOR);
    out.print("WARNING: Jtest has been tested with "
              + "libc-2.1.2, libc-2.1.3, and libc-2.2.2\n");

    out.println("\nThe following version(s) of libc were found in \n"
                + "your LD_LIBRARY_PATH and /lib/ directories:\n");

    String jPath = System.getProperty("java.library.path");
    // StringTokenizer treats consecutive ':' characters as one delimiter, so empty entries in the
    // library path produce no token.
    StringTokenizer st = new StringTokenizer(jPath, ":");
    String [] paths = new String[st.countTokens()];
    int i = 0;
    while (st.hasMoreTokens()) {
      paths[i] = st.nextToken();
      if (paths[i] != null) {
        addLibcFiles(paths[i]);
      }
      i++;
    }

    // /lib/ is always searched, even when the library path already names it. A library-path entry
    // "/lib" becomes "/lib/" in addLibcFiles, so its files give the same strings and are later
    // merged.
    addLibcFiles("/lib/");

    libcFiles = uniqueLibcFiles();


    printFiles(libcFiles);
  }

  /**
   * Collects the libc-* files found in a directory
   * @param path The directory to search
   */
  static void addLibcFiles(String path)
  {
    String [] libcEntries = null;
    File libcDir = new File(path);

    //accept names starting with "libc-"
    if (libcDir.isDirectory()) {
      // A path that is not a directory, including one that does not exist, leaves libcEntries
      // null, so nothing is added for it.
      libcEntries = libcDir.list(new FilenameFilter () {
          public boolean accept(File f, String name)
          {
            // The name is lowercased before the test, so "LIBC-2.2.2.so" matches. The prefix must
            // sit at index 0, so a name like "glibc-x" does not.
            return (new File(name)).getName().toLowerCase().indexOf("libc-") == 0;
          }
        });
    }

    // The trailing slash makes "/lib" and "/lib/" build identical full paths, so duplicates
    // compare equal.
    if (!path.endsWith("/")) {
      path += "/";
    }

    for (int i = 0; libcEntries != null && i < libcEntries.length; i++) {
      if (libcEntries[i] != null) {
        libcPaths.add(path + libcEntries[i]);
      }
    }
  }

  /**
   * Compacts the sorted list in place. currOut counts the unique entries kept at the front, while
   * currIn scans ahead and compares each element only with the last kept one; this works because
   * sorting puts equal strings next to each other. Example: [a, a, b] keeps a, skips the second a
   * and copies b to index 1, so currOut is 2 and the result is [a, b]. An empty list gives null,
   * and a single entry is returned unchanged.
   */
  static Object [] uniqueLibcFiles()
  {
    String uniqueFiles [] = null;
    Object [] libcObjects = (Object []) libcPaths.toArray();
    int currOut = 1;
    int currIn  = 1;

    Arrays.sort(libcObjects);

    if (libcObjects.length == 0) {
      return  null;
    } else if (libcObjects.length == 1) {
      return libcObjects;
    }

    while (currIn < libcObjects.length) {
      if (libcObjects[currIn].equals(libcObjects[currOut -1])) {
        currIn++;
        continue;
      }
      libcObjects[currOut] = libcObjects[currIn];
      currOut++;
      currIn++;
    }

    uniqueFiles = new String [currOut];
    for (int i = 0; i < uniqueFiles.length; i++) {
      uniqueFiles[i] = (String) libcObjects[i];
    }

    return uniqueFiles;
  }

  static void printFiles(Object [] files)
  {
    // Stops at the end of the array or at the first null entry; a null array prints nothing.
    for (int i=0; files != null && i < files.length && files[i] != null; i++) {
      out.println(files[i]);
    }
  }

}
