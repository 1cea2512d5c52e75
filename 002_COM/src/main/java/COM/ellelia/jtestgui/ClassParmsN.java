package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.Highlightable;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JBTestCases;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UURL;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;

import javax.swing.JMenuItem;

/**
 * Class test parameters: the test parameters of one class (a .ctp file).
 *
 * Also the root of their tree; holds the results of the last test of the
 * class and hands them to the views and reports.
 */
public class ClassParmsN extends ParmsN {

  private String _className;
  private String _mode;
  private int _ctpVersion;
  private String _agentPath;
  private String _jspPath;

  /**
   * Transient fields are not saved in the .ctp file; they are null after reading and rebuilt
   * lazily by their getters.
   */
  private transient AgentParmsN _agentParmsN;
  private transient JB _jb;
  private transient JSP _jsp;
  private transient Parameters _parameters;
  private transient RunTestCasesInfo _runTestCasesInfo;
  private transient JBAutomaticTestCasesP _autoTestCasesP;
  private transient JBUserDefinedTestCasesP _userTestCasesP;
  private transient boolean _notEditable;

  public static final long serialVersionUID = 1L;

  ClassParmsN() {
    // An empty class name gives the default path DEFAULT_PATH + ".ctp".
    this("", "class", 5, null);
  }

  ClassParmsN(AgentParmsN agentParmsN, String className, String mode,
              int ctpVersion, String cp) {
    super(agentParmsN);
    _className = className;
    _mode = mode;
    _ctpVersion = ctpVersion;
    _agentParmsN = agentParmsN;
    // The project is also kept by path, so getAgentParmsN can find it again once the transient
    // reference is lost.
    _agentPath = agentParmsN.getPath();
    setPathOnly(agentParmsN.getCtpPath(className));
    if (cp != null) setCp(cp);
  }

  ClassParmsN(String className, String mode, int ctpVersion, String cp) {
    super(null);
    _className = className;
    _mode = mode;
    _ctpVersion = ctpVersion;
    // Without a class name the default path is used; otherwise the class's .ctp in the default
    // tests folder.
    setPathOnly(Util.isEmptyString(className) ? DEFAULT_PATH + ".ctp"
                : defaultFileName(className));
    if (cp != null) setCp(cp);
  }

  /** the .ctp file of a class in the default tests folder */
  static String defaultFileName(String className) {
    return DEFAULT_TESTS_DIR + File.separator + className + ".ctp";
  }

  /** the class test parameters of the class whose results jb holds */
  static ClassParmsN fromJB(JB jb, String resultsFolder, AgentParmsN agentParmsN) {
    if (jb == null) return null;
    String className = jb.getClassName();
    ClassParmsN cpN = null;
    // Lookup order: the project's parameters for the class, then the .ctp in the default tests
    // folder, then new defaults.
    if (agentParmsN != null)
      cpN = agentParmsN.getClassParmsN(className, (String) null);
    if (cpN == null) {
      cpN = (ClassParmsN) JScripts.readParmsN(defaultFileName(className));
      if (cpN == null)
        cpN = new ClassParmsN(className, "class", 5, null);
    }
    if (resultsFolder != null)
      cpN.setResultsFolder(resultsFolder);
    // Linked both ways, so the results and the parameters refer to each other.
    cpN._jb = jb;
    jb.setClassParmsN(cpN);
    return cpN;
  }

  //------------------------------------------------------------------
  // identity
  //------------------------------------------------------------------

  public String getClassName() {
    return _className;
  }

  void setClassName(String className) {
    // Dirty only on a real change, but the cached results are dropped either way since they belong
    // to the old class.
    if (! Util.equals(className, _className))
      setDirty();
    _className = className;
    _jb = null;
    _jsp = null;
    _parameters = null;
    _runTestCasesInfo = null;
  }

  String getMode() {
    return _mode;
  }

  protected String getDisplayName() {
    return "Class Test Parameters: " + getPath();
  }

  public ParmsN getParentParmsN() {
    // A class in a project inherits from the project parameters, otherwise from the global
    // parameters.
    if (_agentPath != null)
      return getAgentParmsN();
    return GlobalParmsN.getInstance();
  }

  AgentParmsN getAgentParmsN() {
    if (_agentParmsN == null && _agentPath != null)
      _agentParmsN = AgentParmsN.getInstance(_agentPath);
    return _agentParmsN;
  }

  /** sets the .ptp file of the project these parameters belong to */
  void setAgentPath(String agentPath) {
    _agentPath = agentPath;
    // The cached project is dropped so the next getAgentParmsN looks up the new path.
    _agentParmsN = null;
  }

  /** true if these parameters belong to a project */
  boolean hasAgentPath() {
    return _agentPath != null;
  }

  /** the .ptp file of the project these parameters belong to */
  String getAgentPath() {
    return _agentPath;
  }

  /** the project parameters, or null for a class tested on its own */
  ParmsN getParmsN() {
    return getAgentParmsN();
  }

  boolean isDefault() {
    return isDefaultPath();
  }

  boolean isUntitled() {
    return isDefaultPath();
  }

  boolean isNew() {
    // New means no path, or no file at it yet.
    return getPath() == null || ! new File(getPath()).exists();
  }

  boolean isPersistable() {
    return getPath() != null && ! hasDefaultTip();
  }

  void persistParms() {
    // Parameters at the default path are never written here, even when changed.
    if (isDirty() && ! isDefaultPath())
      persist();
  }

  /** asks whether to save changed parameters before they are replaced */
  String checkReplace(JtestUI ui) {
    return confirmSave(ui);
  }

  /** forget the individual parameters of this class */
  void resetParms() {
    deleteFile();
    // Cleared so persistParms does not write the deleted parameters back.
    setDirty(false);
  }

  //------------------------------------------------------------------
  // the class under test
  //------------------------------------------------------------------

  ClassFile getClassFile() {
    return getClassFile(getClassName());
  }

  boolean isPublic() {
    ClassFile cf = getClassFile();
    return cf != null && cf.isPublic();
  }

  URL getClassResource() {
    return getClassResource(getClassName());
  }

  URL getClassLocation() {
    return getClassResource();
  }

  URL getClassFilePath() {
    return getClassResource();
  }

  long getClassTime() {
    URL url = getClassFilePath();
    // Zero when the class cannot be located; File.lastModified also gives zero for a missing file.
    if (url == null) return 0;
    return new File(UURL.getPath(url)).lastModified();
  }

  String getSourceFilePath() {
    return getAbsolutePathToJava();
  }

  long getSourceTime() {
    String path = getSourceFilePath();
    return path == null ? 0 : new File(path).lastModified();
  }

  public String getRelativePathToJava() {
    return getRelativePathToJava(getClassName());
  }

  public String getAbsolutePathToJava() {
    return getAbsolutePathToJava(getClassName());
  }

  String getAbsolutePathToJava(boolean offerToBrowse, Frame frameOwner) {
    return getAbsolutePathToJava(getClassName(), offerToBrowse, frameOwner);
  }

  /** true if the class under test is a test class (a JUnit TestCase) */
  boolean isTestClass() {
    Class c = Util.isEmptyString(getClassName()) ? null : classForName(getClassName());
    // Walks the superclass chain comparing names, so a TestCase from any class loader counts; an
    // empty class name is never loaded.
    for (; c != null; c = c.getSuperclass())
      if (c.getName().equals("junit.framework.TestCase"))
        return true;
    return false;
  }

  /** the name to show for a method of the class under test */
  String getMethodDisplayName(String methodName) {
    // Constructors carry the JVM name "<init>" and are shown by the simple class name, e.g.
    // "a.b.Foo" gives "Foo"; without a package the whole name is kept.
    if ("<init>".equals(methodName))
      return getClassName().substring(getClassName().lastIndexOf('.') + 1);
    return methodName;
  }

  /** sets the .jsp file the class was compiled from */
  void setJspPath(String jspPath) {
    _jspPath = jspPath;
    // Drops the cached JSP so the next getJSP builds it from the new path.
    _jsp = null;
  }

  JSP getJSP() {
    if (_jsp == null && _jspPath != null)
      _jsp = new JSP(_jspPath, this);
    return _jsp;
  }

  String getInstallDir() {
    return Util.getInstallRoot();
  }

  /** the boot class path given in the java-like parameters */
  String getBootClassPath() {
    return getJavaLikeParametersN().getXBootclasspathValue();
  }

  //------------------------------------------------------------------
  // test flags
  //------------------------------------------------------------------

  boolean isTestPublic() { return getAutomaticN().isTestPublic(); }
  boolean isTestProtected() { return getAutomaticN().isTestProtected(); }
  boolean isTestPackage() { return getAutomaticN().isTestPackage(); }
  boolean isTestPrivate() { return getAutomaticN().isTestPrivate(); }

  boolean runAuto() { return getExecutionN().runAuto(); }
  boolean runUser() { return getExecutionN().runUser(); }

  TestClassesN getTestClassesN() {
    return getUserDefinedP().getTestClassesN();
  }

  ImportsP getClassParmsUI() {
    return getImportsP();
  }

  void setEditable(boolean editable) {
    _notEditable = ! editable;
  }

  /** true while the parameters cannot be changed (a test is running) */
  boolean isNotEditable() {
    return _notEditable;
  }

  /** compiles the class under test (its .jsp if it has one); returns the errors, or null */
  String compile(JtestUI ui) {
    JSP jsp = getJSP();
    // A class compiled from a .jsp is compiled through its .jsp path rather than its class name.
    return compile(jsp != null ? jsp.getJspPath() : getClassName(), ui);
  }

  void refreshDisplay() {
    nodeChanged();
  }

  void showTree(boolean makeVisible) {
    showTree();
  }

  TreeObject getErrorReporter() {
    return this;
  }

  //------------------------------------------------------------------
  // static analysis
  //------------------------------------------------------------------

  public SuppressedMessagesN getSuppressedMessagesN() {
    return getStaticN().getSuppressedMessagesN();
  }

  public void addSuppressedMessage(String messageStr) {
    getStaticN().addSuppressedMessage(messageStr);
  }

  void writeRulesOnFile(String fileName) {
    getStaticN().writeRulesOnFile(fileName, getSeverityLevelsN());
  }

  /** the base path of the static analysis results of the class */
  String getScwjPath() {
    // Base path of the results; with base X the rules go to X.rules and the metrics to X.pla.
    return JB.scwjPath(getClassName(), null, getFlagResults());
  }

  /** the file the active rules are written to for the engine */
  String getRulesOnPath() {
    return getScwjPath() + ".rules";
  }

  public String getPlaPath() {
    return getScwjPath() + ".pla";
  }

  //------------------------------------------------------------------
  // results
  //------------------------------------------------------------------

  String getFlagResults() {
    return getResultsFolder();
  }

  JB getJB() {
    // Read lazily, only for a non-empty class name; if the read gives null it is tried again on
    // the next call.
    if (_jb == null && ! Util.isEmptyString(getClassName())) {
      _jb = JB.read(getClassName(), getFlagResults());
      if (_jb != null)
        _jb.setClassParmsN(this);
    }
    return _jb;
  }

  void releaseJB() {
    _jb = null;
  }

  void applyTo(JB jb) {
    jb.setClassParmsN(this);
  }

  void write(JB jb) {
    jb.write(getClassName(), getFlagResults());
    // Cleared so the next getJB reads back what was just written.
    _jb = null;
  }

  /** deletes the results of the last test; true if there were any */
  boolean deleteResults(boolean onlyInformResult) {
    // The cache is dropped even when only asking whether results exist.
    _jb = null;
    String path = getScwjPath();
    // The results directory is the parent of the static analysis base path.
    File dir = path == null ? null : new File(path).getParentFile();
    if (dir == null || ! dir.exists())
      return false;
    // With onlyInformResult the results are reported as present but kept.
    if (onlyInformResult)
      return true;
    return UIO.rmdir(dir);
  }

  JBErrorFilter getJBErrorFilter() {
    JtestUI ui = JtestUI.getInstance();
    // Without a running UI there is no filter.
    return ui != null ? ui.getJBErrorFilter() : null;
  }

  void writeReport(String path, JB jb, JBErrorFilter filter, boolean fullReport) {
    try {
      PrintWriter out = new PrintWriter(new FileWriter(path));
      // The file report is always the detailed plain-text one.
      writeReport(out, jb, filter, true, false);
      out.close();
    } catch (IOException e) {
      showErrorMessage("Cannot write \"" + path + "\": " + e);
    }
  }

  void writeReport(PrintWriter out, JB jb, JBErrorFilter filter,
                   boolean detailed, boolean html) {
    jb.writeReport(out, filter, this, ! detailed, true, html);
  }

  void writeSummaryReport(PrintWriter out, JB jb, JBErrorFilter filter,
                          boolean html) {
    jb.writeSummaryReport(out, filter, this, html);
  }

  Parameters getParameters() {
    // Made once per class name; setClassName clears it.
    if (_parameters == null)
      _parameters = Parameters.make(getClassName(), null, 0);
    return _parameters;
  }

  RunTestCasesInfo getRunTestCasesInfo() {
    if (_runTestCasesInfo == null) {
      _runTestCasesInfo = new RunTestCasesInfo(this);
      // Refreshed on creation so the first caller already sees the last test's results.
      _runTestCasesInfo.refresh();
    }
    return _runTestCasesInfo;
  }

  /** the tests are done: keep their run test cases */
  void persistRunTestCases() {
    getRunTestCasesInfo().persist();
  }

  /** reload the test cases and errors of the last test */
  void refreshRunTestCases() {
    getRunTestCasesInfo().refresh();
  }

  void updateView(boolean show) {
    getRunTestCasesInfo().updateView(show);
  }

  /** number of user defined test cases run */
  int runUserCount() {
    return getRunTestCasesInfo().runUserCount();
  }

  /** number of automatic test cases run */
  int runAutoCount() {
    return getRunTestCasesInfo().runAutoCount();
  }

  /** number of user defined test cases, before they are run */
  int getNumUserDefinedTestCases() {
    // "UD" selects the user defined run cases, as null selects the automatic ones; none recorded
    // counts as zero.
    JBTestCases cases = JBTestCases.readRunCases(getClassName(), "UD");
    return cases == null ? 0 : cases.numElements();
  }

  /** the automatic test cases of the last run */
  JBTestCasesP getPrimaryTestCasesP() {
    return getAutoTestCasesP();
  }

  JBTestCasesP getAutoTestCasesP() {
    if (_autoTestCasesP == null) {
      // Filled once from the recorded run cases on first request; later calls return the same
      // panel.
      _autoTestCasesP = new JBAutomaticTestCasesP(this);
      _autoTestCasesP.update(JBTestCases.readRunCases(getClassName(), null));
    }
    return _autoTestCasesP;
  }

  JBTestCasesP getUserTestCasesP() {
    if (_userTestCasesP == null) {
      _userTestCasesP = new JBUserDefinedTestCasesP(this);
      _userTestCasesP.update(JBTestCases.readRunCases(getClassName(), "UD"));
    }
    return _userTestCasesP;
  }

  /** the reference (regression) test case of a test case */
  JBTestCaseP getRegressionTestCase(JBTestCaseP testCase) {
    return getEvaluationN().getRegressionTestCasesP().getTestCase(testCase);
  }

  void deleteReferenceCases() {
    JBTestCases.deleteReferenceCases(getPath());
  }

  //------------------------------------------------------------------
  // source
  //------------------------------------------------------------------

  void showSourceLine(int line, MethodCallN methodCall) {
    // May offer to browse for the source; when no path results, nothing is shown.
    String path = getAbsolutePathToJava(true, getParentFrame());
    if (path != null)
      JtestUI.getSourceWin().setSourceFile(path, line, methodCall);
  }

  /** shows a method of the class in its source */
  void showMethodSource(MethodInfo method, Highlightable highlightable) {
    String path = getAbsolutePathToJava(true, getParentFrame());
    if (path != null)
      JtestUI.getSourceWin().setSourceFile(path, method.firstLine(), highlightable);
  }

  //------------------------------------------------------------------
  // menu items
  //------------------------------------------------------------------

  JMenuItem getViewTestCasesMI() {
    return new ParmsMI("View Test Cases", this, ParmsMI.VIEW_TEST_CASES);
  }

  JMenuItem I289(Frame frame) {
    return new ParmsMI("Edit Class Test Parameters", this, ParmsMI.EDIT);
  }

  GMenuItem I294() { return new ParmsMI("Save Class Test Parameters", this, ParmsMI.SAVE); }
  GMenuItem I295() { return new ParmsMI("Load in Class Testing UI", this, ParmsMI.LOAD); }
  GMenuItem I296() { return new ParmsMI("Edit Class Test Parameters", this, ParmsMI.EDIT); }
  GMenuItem I297() { return new ParmsMI("Edit Class Test Parameters", this, ParmsMI.EDIT); }

  private static class ParmsMI extends GMenuItem {
    /**
     * Any code other than SAVE, LOAD and VIEW_TEST_CASES, including EDIT, opens the tree for
     * editing.
     */
    static final int EDIT = 0, SAVE = 1, LOAD = 2, VIEW_TEST_CASES = 3;
    private ClassParmsN _cpN;
    private int _what;

    ParmsMI(String label, ClassParmsN cpN, int what) {
      super(label, cpN.getParentFrame());
      _cpN = cpN;
      _what = what;
    }

    protected void action() {
      switch (_what) {
        case SAVE:
          _cpN.persist(getParentFrame());
          break;
        case LOAD:
          Main.getJtestUI().setClassParmsN(_cpN);
          break;
        case VIEW_TEST_CASES:
          _cpN.showTree();
          // The tree is shown first, then its user defined branch is highlighted.
          _cpN.getUserDefinedP().setHighlighted(true);
          break;
        default:
          // The tree is told which menu item opened it before it is shown.
          _cpN.getTree().setOriginator(this);
          _cpN.showTree(true);
      }
    }
  }
}
