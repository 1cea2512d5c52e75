/*
 * Turns a JSP page into a class file whose debug data points back at the JSP, and maps
 * rule-violation line numbers from the generated Java onto the JSP. compile() runs the steps in
 * order: it builds the path of the external runjspc script, runs it to write a .java file into a
 * per-test output directory, compiles that file, builds the line map from markers in the generated
 * Java, and rewrites the class file with that map. The output directory is named after the owning
 * ClassParmsN's unique id, or after the class name when there is none. mapLine and
 * filterSAMessages read _map, so compile() (or at least createMapTable) must have run first.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.RuleViolation;
import COM.ellelia.cwj.RuleViolations;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.JB;
import COM.ellelia.util.NewJavac;
import COM.ellelia.util.Util;
import COM.ellelia.util.UExec;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UString;
import COM.ellelia.util.Verbose;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;

public class JSP implements Serializable {

  // ############################################################
  // ######################### Static ###########################
  // ############################################################

  private static boolean initRunJspc() {
    // The script path is derived from the installation directory; this method always returns true,
    // so the error branch in compile() is never taken.
    _runjspc = _installDir + File.separator + "bin" + File.separator + "runjspc.bat";
    verbose("_runjspc = " + _runjspc);
    return true;
  }

  // ############################################################
  // ###################### Instance Data #######################
  // ############################################################

  private static final String _installDir = JB.installationDir();
  /**
   * Each JSP gets its own subdirectory under this root, as chosen by getOutputDir().
   */
  private static final String _outputDirRoot = JB.tmpDir() + File.separator + "jsp" + File.separator;
  private static String _runjspc;
  /**
   * Transient, so it is null after deserialization; getClassFile() reloads it from disk when
   * needed.
   */
  private transient ClassFile classFile;
  private String _relativeJspPath;
  private String _jspPath;
  private String _cn;
  private String _id;
  /**
   * When null, getOutputDir() falls back to _id, the class name.
   */
  private ClassParmsN _cpN;
  private boolean _compiled;
  private String _errorMessage;

  /**
   * Entry i holds the JSP line for generated Java line i+1, or the marker 54321 when no JSP line
   * produced it.
   */
  private int[] _map;

  private static final long serialVersionUID = 1L;

  JSP(String jspPath, ClassParmsN cpN) {
    File jspFile = new File(jspPath);
    _relativeJspPath = jspFile.getName();
    _jspPath = jspFile.getAbsolutePath();
    _cpN = cpN;
    verbose("_jspPath = " + _jspPath);
    _cn = new File(_jspPath).getName();
    // Drops the last four characters, the ".jsp" suffix: "num.jsp" gives "num"; a name shorter
    // than four characters makes substring throw.
    _cn = _cn.substring(0, _cn.length() - 4);
    if (_cpN == null) {
      _id = _cn;
    }
  }

  private String getOutputPathBase() {
    return getOutputDir() + File.separator + _cn;
  }

  String getClassName() {
    return _cn;
  }

  String getUniqueIdPath() {
    return _outputDirRoot + "$UNIQUE_ID";
  }
  
  String getClassPath() {
    return getOutputPathBase() + ".class";
  }

  String getMptPath() {
    return getOutputPathBase() + ".mpt";
  }

  String getJavaPath() {
    return getOutputPathBase() + ".java";
  }

  String getJspPath() {
    return _jspPath;
  }

  public String getRelativeJspPath() {
    return _relativeJspPath;
  }

  boolean isCompiled() {
    return _compiled;
  }

  ClassFile getClassFile() {
    if (classFile == null) {
      // A failed load returns null, so the next call tries again.
      classFile = loadClassFile(getClassPath());
    }
    return classFile;
  }

  /**
   * Compiles only when no class file exists yet; an existing one is loaded as it is.
   */
  public static ClassFile getClassFile(String jspPath) {
    JSP JSP   = new JSP(jspPath, null);
    String cp = JSP.getClassPath();
    if (!UIO.pathExists(cp)) {
      JSP.compile();
    }
    return loadClassFile(cp);
  }

  private static ClassFile loadClassFile(String cp) {
    try {
      return new ClassFile(cp);
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
  }

  boolean compile() {
    if (!initRunJspc()) {
      setErrorMessage("Please make sure that Tomcat is installed and TOMCAT_HOME is properly set");
      return false;
    }
    if (!translate()) {
      return false;
    }
    boolean ok = javacCompile();
    // The map is built before the javac result is checked, so _map is filled even when compilation
    // fails.
    createMapTable();
    if (!ok) {
      return false;
    }
    try {
      // Remapping needs the map just built and overwrites the class file javac produced.
      remapClassFile();
    } catch (IOException e) {
      setErrorMessage("Remapping failed: " + e);
      e.printStackTrace();
      return false;
    }
    _compiled = true;
    if (_cpN != null) {
      _cpN.persist();
    }
    return true;
  }

  private String getOutputDir()
  {
    String s;
    if (_cpN != null) {
      s = _cpN.getUniqueId();
    } else {
      s = _id;
    }
    return _outputDirRoot + s;
  }

  private boolean translate() {
    // The command passes the output directory after -d and an empty string after -p, followed by
    // the JSP path.
    String[] cmd = {_runjspc, "-d", getOutputDir(), "-p", "", _jspPath};
    verbose("translate: cmd: " + UString.shows(cmd));
    try {
      StringWriter sw = new StringWriter();
      StringWriter sw2 = new StringWriter();
      int exit_value = UExec.exec(cmd, sw, sw2);
      String em = sw2.toString();
      verbose("translate: exit_value = " + exit_value);
      verbose("translate: em = [" + em + ']');
      // Success is judged only by empty standard error output; the exit value is logged but not
      // checked.
      if (UString.isEmptyString(em)) {
        return true;
      } else {
        // Keeps only the text after "error-the file " so the user sees the reason without the
        // tool's prefix.
        int i = em.indexOf("error-the file ");
        if (i != -1) {
          em = em.substring(i+"error-the file ".length(), em.length()).trim();
        }
        setErrorMessage("Cannot translate .jsp to .java:\n" + em);
        return false;
      }
    } catch (IOException e) {
      e.printStackTrace();
      setErrorMessage("jspc failed: " + e.toString());
    }
    return false;
  }

  private boolean javacCompile() {
    String classpath = (_cpN != null) ? _cpN.buildFullClasspath() : System.getProperty("java.class.path");
    // NewJavac returns null on success and the error text otherwise.
    String em = NewJavac.compile(classpath, getJavaPath(), null);
    if (em != null) {
      verbose("compileJava: em = " + em);
      setErrorMessage("Compilation failed: " + em);
      return false;
    } else {
      return true;
    }
  }

  private void remapClassFile() throws IOException {
    String outputFile = getClassPath();
    ClassFile cf = new ClassFile(outputFile);
    // The SourceFile attribute is set to the JSP name, so stack traces name the JSP instead of the
    // generated Java.
    cf.setSourceFileAttr(new File(_jspPath).getName());
    cf.remapLineNumberTables(_map);
    cf.resetSizeBytes();
    // The class file is overwritten in place.
    FileOutputStream fos = new FileOutputStream(outputFile);
    cf.write(fos);
    fos.close();
  }

  String getErrorMessage() {
    return _errorMessage;
  }

  private void setErrorMessage(String em) {
    _errorMessage = em;
  }

  public String toString() {
    String s = "JSP[" + _jspPath;
    if (_errorMessage != null) {
      s += ",em=" + _errorMessage;
    }
    s += ']';
    return s;
  }
  
  // ############################################################
  // ######################## Verbose ###########################
  // ############################################################
  
  private static void verbose(String s) {
    Verbose.println("JSP", s);
  }
  
  private static boolean verboseActive() {
    return Verbose.active("JSP");
  }
  
  // ############################################################
  // ###################### Line Mapping ########################
  // ############################################################

  public int mapLine(int line) {
    // Non-positive lines and the marker value pass through unchanged.
    if (line <= 0 || line == 54321) {
      return line;
    }
    if (line >= _map.length) {
      Util.NYI(Integer.toString(line));
      return 54321;
    } else {
      return _map[line-1];
    }
  }

  void createMapTable() {
    File java = new File(getJavaPath());
    String[] strings;
    try {
      strings = UString.toStringArray(UIO.toLines(java));
    } catch (IOException e) {
      e.printStackTrace();
      // On a read failure _map keeps its previous value, which is null on the first call.
      setErrorMessage("cannot create map table: " + e.toString());
      return;
    }
    int num_lines = strings.length;
    _map = new int[num_lines];
    verbose("createMapTable: num_lines = " + num_lines); 
    final String kbegin = "// begin [file=";
    for (int i=0; i < num_lines; i++) {
      String line = strings[i].trim();
      // A marker such as "// begin [file=... from=(3,0) to=(5,...)" on line index 10 maps the
      // following Java lines: _map[11]=4, _map[12]=5, _map[13]=6, adding 1 to each "from"/"to"
      // row.
      if (line.startsWith(kbegin)) {
        final String kfrom = "from=(";
        int from_index = line.indexOf(kfrom);
        if (from_index == -1) {
          // A malformed marker is handed to Util.NYI and skipped.
          Util.NYI(line);
        } else {
          int start = from_index + kfrom.length();
          int end = line.indexOf(',', start);
          if (end == -1) {
            Util.NYI(line);
          } else {
            String from = line.substring(start, end);
            final String kto = "to=(";
            int to_index = line.indexOf(kto);
            if (to_index == -1) {
              Util.NYI(line);
            } else {
              start = to_index + kto.length();
              end = line.indexOf(',', start);
              if (end == -1) {
                Util.NYI(line);
              } else {
                String to = line.substring(start, end);
                int begin = Integer.parseInt(from);
                int end_ = Integer.parseInt(to);
                for (int real_line = begin; real_line <= end_; real_line++) {
                  _map[i+1+(real_line-begin)] = real_line+1;
                }
              }
            }
          }
        }
      }
    }
    // Java lines no marker covered are set to the marker value so mapLine can tell them apart.
    for (int i=0; i<num_lines; i++) {
      if (_map[i] == 0) {
        _map[i] = 54321; // marks lines without a JSP source line
      }
    }
  }

  private void printMap() {
    for (int i=0; i<_map.length; i++) {
      System.out.println("map [" + i + "] = " + _map[i]);
    }
  }

  /**
   * Loads the stored violations for the class, drops those of rule GLOBAL.SPPC and those whose
   * line has no JSP counterpart, and moves the remaining CWJ violations onto the JSP's line and
   * file name before writing the set back.
   */
  static void filterSAMessages(ClassParmsN cpN) {
    JSP jsp = cpN.getJSP();
    if (jsp == null) {
      return;
    }
    RuleViolations rvs = new RuleViolations(cpN.getScwjPath(), cpN.getRelativePathToJava(), null, cpN.getClassName(), null, true);
    String jspPath = (jsp != null) ? jsp.getRelativeJspPath() : null;
    int maxIndex = rvs.numViolationsAll();
    verbose("filterSAMessages: num = " + maxIndex);
    for (int i=0; i<maxIndex; i++) {
      RuleViolation rv = rvs.getViolation(i); 
      if (rv.getRule().getId().equals("GLOBAL.SPPC")) {
        rv.setDoNotWriteBack();
        if (verboseActive()) {
          verbose("    ignoring: " + rv);
        }
      } else {
        // Violations not from CWJ are kept with their original line and file.
        if (rv.fromCWJ()) {
          int line = jsp.mapLine(rv.getLine());
          if (line == 54321) {
            rv.setDoNotWriteBack();
            if (verboseActive()) {
              verbose("    ignoring: " + rv);
            }
            continue;
          } else {
            rv.setLine(line);
            rv.setFile(jspPath);
          }
        }
        if (verboseActive()) {
          verbose("    keeping: " + rv);
        }
      }
    }
    // Written once, after every violation has been flagged or remapped.
    rvs.write();
  }

  public static void main0(String[] args) throws Exception {
    String path = "c:\\users\\devuser\\dv\\product\\Win32-4.0_i486\\bin\\runjspc.bat";
    UExec.exec(new String[]{path, "num.jsp"});
  }
}
