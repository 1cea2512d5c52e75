/*
 * Runs the Java compiler inside this process through reflection and returns its error text, or
 * null on success. compile(String[]) tries the newer compiler entry class first and falls back to
 * the older one. The three-argument overload builds the argument array, and the one-argument form
 * compiles against the running class path. The newer compiler's messages are caught by temporarily
 * replacing System.err, while the older one is handed an output stream directly. stripOutput then
 * removes file positions and the trailing summary line from that text.
 */
package COM.ellelia.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

public class NewJavac {

  /**
   * Returned by compile when neither compiler class loads; stripOutput passes this text through
   * unchanged.
   */
  public static final String NO_JAVAC_EM =
     "This feature requires \"javac\".\n"
   + "Please put the bin directory of a JDK installation on the path\n"
   + "or, set PARASOFT_JDK_HOME to a valid JDK installation.";

  public static final String NO_JDK12_EM =
     "This feature requires JDK 1.2 or higher.\n"
   + "Please put the bin directory of a JDK 1.2 or higher installation FIRST on\n"
   + "the system PATH or, set PARASOFT_JDK_HOME to a JDK 1.2 or higher installation.";

  private static final String OLD_JAVAC_MAIN = "sun.tools.javac.Main";
  private static final String NEW_JAVAC_MAIN = "com.sun.tools.javac.Main";

  public static String pathToJDK() {
    return UNative.findJdkHome();
  }

  /**
   * Returns the JDK home only when UNative.isJdk11 reports false for its bin/java executable
   * (bin/javaw when release is true), and null when no home is found.
   */
  public static String pathToJDK12OrHigher(boolean release) {
    String home = UNative.findJdkHome();
    if (home == null)
      return null;
    String java_loc = home + File.separator + "bin" + File.separator + (release ? "javaw" : "java");
    return UNative.isJdk11(java_loc) ? null : home;
  }

  /** @return error message or null if no error */
  public static String compile(String source_path) {
    return compile(System.getProperty("java.class.path"), source_path, null);
  }

  public static String compile(String class_path, String source_path, String output_dir) {
    int index = 0;
    // Four slots hold the class path option, its value, the concat flag and the source, plus two
    // for -d when an output directory is given; a null output_dir gives 4 entries.
    String[] args = new String[4 + (output_dir != null ? 2 : 0)];
    args[index++] = "-classpath";
    args[index++] = class_path;
    // joins strings without invokedynamic, which the class file reader (CF) does not know
    args[index++] = "-XDstringConcat=inline";
    if (output_dir != null) {
      args[index++] = "-d";
      args[index++] = output_dir;
    }
    args[index++] = source_path;
  return compile(args);
  }

  /** @return error message or null if no error */
  public static String compile(String[] args) {
    if (verboseActive())
      verbose("compile:" + UString.shows(args));
    Class main_class = null;
    boolean new_setup = false;
    // Each branch ends in break, so the body runs at most once and only serves to stop at the
    // first compiler class that loads, trying the newer one first.
    while (true) {
      try {
        main_class = Class.forName(NEW_JAVAC_MAIN);
        verbose("using javac from JDK 1.3");
        new_setup = true;
        break;
      } catch (ClassNotFoundException ex) {
      }
      try {
        main_class = Class.forName(OLD_JAVAC_MAIN);
        verbose("using javac from JDK < 1.3");
        new_setup = false;
        break;
      } catch (ClassNotFoundException ex) {
        ex.printStackTrace();
      }
      break;
    }

    if (main_class == null) {
      verbose("compile: no javac found");
      return NO_JAVAC_EM;
    }

    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    Object main = null;
    Object result = null;
    Method compile_m = null;

    try {
      // The newer Main has a no-argument constructor and writes to System.err; the older one takes
      // the stream to write to and a program name.
      if (new_setup) {
        Constructor con_m = main_class.getConstructor((Class[])null);
        main = con_m.newInstance((Object[])null);
      } else {
        // The parameter types are loaded once and cached in the static fields declared below.
        Class[] arg_types = new Class[]{outputStreamClass == null?(outputStreamClass = loadClass("java.io.OutputStream")):outputStreamClass,
                                        stringClass == null?(stringClass = loadClass("java.lang.String")):stringClass};
        Constructor con_m = main_class.getConstructor(arg_types);
        main = con_m.newInstance(new Object[]{bout, "javac"});
      }
      Class[] arg_types = new Class[]{UClass.STRING_ARRAY_CLASS};
      compile_m = main_class.getMethod("compile", arg_types);
    } catch (Exception ex) {
      if (verboseActive())
        ex.printStackTrace();
      return "Internal Error: " + ex.toString();
    }

    int exit_code = 0;
    try {
      PrintStream err = null;
      PrintStream old_err = null;
      // Swaps System.err for a stream over bout, so the newer compiler's messages land in the same
      // buffer the older one writes to.
      if (new_setup) {
        err = new PrintStream(bout);
        old_err = System.err;
        System.setErr(err);
      }
      try {
        result = compile_m.invoke(main, new Object[]{args});
      } finally {
        // Done in finally so System.err is put back even when invoke throws.
        if (new_setup) {
          err.flush();
          err.close();
          System.setErr(old_err);
        }
      }
      // The newer compile returns an int exit status; the older returns a boolean success flag,
      // mapped to 0 for true and 1 for false.
      if (new_setup)
        exit_code = ((Integer)result).intValue();
      else
        exit_code = ((Boolean)result).booleanValue() ? 0 : 1;
    } catch (Exception ex) {
      if (verboseActive())
        ex.printStackTrace();
      return "Internal Error: " + ex.toString();
    }

    verbose("exit_code = " + exit_code);

    if (exit_code != 0) {
      String em = bout.toString();
      verbose("em = " + em);
      // For the newer compiler, output that begins with this note is returned as null, the same
      // result as success.
      if (new_setup)
                if (em.startsWith("Note: Some input files use or"))
                em = null;
            return em;
    }

    return null;
  }

  /** Strips file positions from javac output. */
  public static String stripOutput(String com_ellelia_javac_output) {
    if (com_ellelia_javac_output == null)
      return null;
    if (com_ellelia_javac_output.equals(NO_JAVAC_EM))
      return com_ellelia_javac_output;
    // Splitting on both CR and LF drops empty lines, so CRLF endings yield no blank tokens.
    StringTokenizer st = new StringTokenizer(com_ellelia_javac_output, "\n\r");
    StringBuffer sb = new StringBuffer();
    while (st.hasMoreTokens()) {
      String tk = st.nextToken();
      // The last token is never appended, so a one-line input gives an empty string.
      if (!st.hasMoreTokens())
        break;      // skip summary line
      // Cuts past the colon after the line number plus one space: in "Foo.java:12: cannot find
      // symbol", ".java:" is at 3 and the next colon at 11, so the text from index 13 is kept. If
      // no colon follows, indexOf gives -1 and the cut starts at index 1.
      int int_java = tk.indexOf(".java:");
      if (int_java != -1)
        tk = tk.substring(tk.indexOf(':', int_java+6)+2, tk.length());
      else
        if (tk.startsWith("location: ") && tk.indexOf("jt63__") != -1)
          continue;  // skip jt63__ locations
      sb.append(tk).append('\n');
    }
    return sb.toString();
  }

  private static void verbose(String msg) {
    Verbose.println("NewJavac", msg);
  }

  private static boolean verboseActive() {
    return Verbose.active("NewJavac");
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  /**
   * Filled lazily by compile for the older constructor's parameter types.
   */
  static Class outputStreamClass;
  static Class stringClass;
}
