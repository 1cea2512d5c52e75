/*
 * Prints JVM, OS and path system properties through the shared out stream, then picks a
 * platform-specific check from the os.name property and hands off to DiagnoseSolaris or
 * DiagnoseLinux. main calls check, which prints the system info first and then switches on the OS
 * code from detectOs. If os.name matches none of the three expected strings, detectOs prints a
 * banner and ends the process. promptOs reads a number from standard input and dispatches on the
 * same codes.
 */
package COM.ellelia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

class Diagnose
{
  /**
   * These codes are what detectOs returns and what promptOs lists in its menu, so changing a value
   * changes the number the user must type.
   */
  static final int OS_SOLARIS = 1;
  static final int OS_LINUX   = 2;
  static final int OS_WIN32   = 3;

  /**
   * Printed before and after the unsupported-OS text, so that message sits between two blocks of
   * three star lines.
   */
  static final String BANNER_STARS
    =  "\t\t**********************\n"
     + "\t\t**********************\n"
     + "\t\t**********************\n";

  static final String SEPARATOR
    = "--------------------------------------------------------------------------------";


  /**
   * Every print in this class except the default branch of check goes through this field; it is
   * not final, so reassigning it redirects that output.
   */
  static PrintStream out = System.out;

  public static void main(String [] args)
  {
    check(out);
  }

  static void printSystemInfo()
  {
    out.println("********************************** SYSTEM INFO *********************************");
    out.println("java.vm.name              : " + System.getProperty("java.vm.name"));
    out.println("java.vm.version           : " + System.getProperty("java.vm.version"));
    out.println("java.vm.info              : " + System.getProperty("java.vm.info"));
    out.println("java.version              : " + System.getProperty("java.version"));
    out.println("java.runtime.name         : " + System.getProperty("java.runtime.name"));
    out.println("java.runtime.version      : " + System.getProperty("java.runtime.version"));
    out.println("java.specification.version: " + System.getProperty("java.specification.version"));
    out.println("os.name                   : " + System.getProperty("os.name"));
    out.println("os.version                : " + System.getProperty("os.version"));
    out.println("os.arch                   : " + System.getProperty("os.arch"));
    out.println("java.class.version        : " + System.getProperty("java.class.version"));
    out.println("\n*********************************** MISC INFO **********************************\n");
    out.println("java.library.path         : " + System.getProperty("java.library.path"));
    out.println("java.class.path           : " + System.getProperty("java.class.path"));
    out.println("sun.io.unicode.encoding   : " + System.getProperty("sun.io.unicode.encoding"));
    out.println("java.home                 : " + System.getProperty("java.home"));

    out.println("\n********************************************************************************");
  }

  /**
   * Detects the OS from the os.name property; exits if it is not supported
   * @return The int selecting the OS to check
   */
  static int detectOs()
  {
    // Returned as 0 only if System.exit did not end the process, so in practice callers see 1, 2
    // or 3.
    int os = 0;

    // Matching is exact and case-sensitive, so an os.name such as "linux" falls through to the
    // exit branch.
    if (System.getProperty("os.name").equals("SunOS")) {
      os = OS_SOLARIS;
    } else if (System.getProperty("os.name").equals("Linux")) {
      os = OS_LINUX;
    } else if (System.getProperty("os.name").equals("Win32")) {
      os = OS_WIN32;
    } else {
      out.println(  BANNER_STARS
                  + "UNSUPPORTED OS"
                  + BANNER_STARS);
      // Ends the JVM here, so check's switch is never reached for an unmatched os.name.
      System.exit(0);
    }
    return os;
  }

  /**
   * Checks the users computer based on the detected OS
   * @param stream only used when the OS could not be detected
   */
  static void check(PrintStream stream)
  {

    PrintStream nullStream = null; // a stream other than System.out is discarded
    if (stream != System.out) {
      stream = nullStream;
    }

    // Runs before detection, so the property dump appears even when detection ends the process.
    printSystemInfo();

    switch(detectOs()) {

    case OS_SOLARIS:
      DiagnoseSolaris.checkSolaris();
      break;
    case OS_LINUX:
      DiagnoseLinux.checkLinux();
      break;
    case OS_WIN32:

      break;
    default:
      stream.println("\t\tSorry, we could not detect your OS platform\n");
      promptOs();
      break;
    }
  }


  /**
   * Method called if an OS is not detected
   */
  static void promptOs()
  {
    BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
    // Stays 0 if readLine throws an IOException, which sends control to the invalid-selection
    // branch.
    int inputOs = 0;

    out.println("Solaris = "+OS_SOLARIS);
    out.println("Linux = "+OS_LINUX);
    out.println("Win32 = "+OS_WIN32);

    out.print("Please select OS you are using: ");

    try {
      // Parses the whole line as a decimal int, so "2" selects the Linux check.
      inputOs = (new Integer(stdin.readLine())).intValue();
    } catch (IOException e) {
      e.printStackTrace();
    }

    switch (inputOs) {
    case OS_SOLARIS:
      DiagnoseSolaris.checkSolaris();
      break;
    case OS_LINUX:
      DiagnoseLinux.checkLinux();
      break;
    case OS_WIN32:
      break;

    default:
      out.println("Sorry, that's not a valid selection");
      System.exit(0);
      break;
    }
  }
}
