/*
 * Holds one project's test parameters, loaded from and saved to a .ptp file, and caches each
 * instance by its path so repeated lookups share one object. The search root and filter chosen
 * here feed createClassFinder, which pairs them with a SkipCriteria that decides which found
 * classes get tested. Each found class then gets its own ClassParmsN through getClassParmsN, read
 * from the .ctp file named by getCtpPath or newly made. History, project metrics, the history tree
 * and the class browser are transient and rebuilt on demand after reading. In the parameter tree
 * the class browser appears as one extra child after the inherited children.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.ProjectMetricsInfoN;
import COM.ellelia.pla.ProjectLevelAnalysis;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFinder;
import COM.ellelia.util.CF.ClassType;
import COM.ellelia.util.CF.JspFile;
import COM.ellelia.util.HistoryEntryP;
import COM.ellelia.util.HistoryP;
import COM.ellelia.util.JLog;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestUtil;
import COM.ellelia.util.UIO;
import COM.ellelia.util.Util;
import COM.ellelia.util.WeakHashtable;
import COM.ellelia.util.WindowClosingAction;
import COM.ellelia.util.Work;
import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;

/**
 * Project test parameters.
 *
 * Also a tree node, with the class browser as an extra child.
 */
public class AgentParmsN extends ParmsN {

  /**
   * Cache of instances keyed by path. getInstance and registerInstance both fill it, so a path
   * read once is not read again.
   */
  private static Hashtable _instances = new WeakHashtable();

  private     String          _searchIn;

  /**
   * Maps the canonical search root to "$SEARCH_IN". initSearchIn rebuilds it on every change, so
   * it always matches the current _searchIn.
   */
  private Hashtable _searchInEnvVar;

  private     String          _filterIn;
  /**
   * _controls and _searchParametersN only carry values from older serialized forms; readObject
   * moves them into current fields and then clears them.
   */
  private     TestAllControls _controls;
  private     SearchParametersN   _searchParametersN;

 /**
  * The transient fields are not saved with the object, so after reading they stay null until the
  * code that needs them rebuilds them.
  */
 private transient GTree _tree;
  private transient HistoryP history;

  private transient AllProjectMetricsInfoN allProjectMetrics;
  private transient ClassBrowserN classBrowser;

        public static final long serialVersionUID = 1L;

  /**
   * Set by any setDirty(true) and cleared only through setDirtyForRetesting, so saving parameters
   * does not hide that they changed since the last test run.
   */
  private     transient boolean dirtyForRetesting;

  /**
   * Returns null when the file cannot be read; nothing is cached in that case, so a later call
   * tries the file again.
   */
  static AgentParmsN getInstance(final String AgentPath) {
    AgentParmsN R = (AgentParmsN)_instances.get(AgentPath);
    if (R == null) {
      R = (AgentParmsN)JScripts.readParmsN(AgentPath);
      // register only parameters that could be read
      if (R != null) registerInstance(R);
    }
    return R;
  }

  static void registerInstance(final AgentParmsN V) {
    _instances.put(V.getPath(), V);
  }
  AgentParmsN() {
    super();
    initSearchIn(JtestUtil.initialSearchDirAgent());
    _filterIn = "";
    classBrowser = new ClassBrowserN(this);
    final String Path = ParmsN.DEFAULT_PATH + ".ptp";
    setPath(Path);
    persist();
  }
  /**
   * The constructor has already saved the object under DEFAULT_PATH + ".ptp"; here the path
   * changes to Default.ptp and the object is saved again, so the next call reads that file instead
   * of creating a new one.
   */
  static AgentParmsN getDefault() {
    final String FileName =
      ParmsN.DEFAULT_TESTS_DIR + File.separator + "Default.ptp";
    AgentParmsN R = (AgentParmsN)JScripts.readParmsN(FileName);
    if (R == null) {
      R = new AgentParmsN();
      R.setPath(FileName);
      R.initSearchIn("");
      R.persist();
    }
    return R;
  }
  TestAllControls getTestAllControls() {
    return new TestAllControls(_searchIn, _filterIn);
  }
  /**
   * Marks the parameters dirty only when the value really changes. initSearchIn sets the value
   * without marking them dirty and is used for initial values and migration.
   */
  void setSearchIn(final String V) {
    if (!Util.equals(V, _searchIn)) setDirty();
    initSearchIn(V);
  }
  void initSearchIn(final String V) {
    _searchIn = V;
    _searchInEnvVar = new Hashtable();
    _searchInEnvVar.put(getSearchInCanonicalPath(), "$SEARCH_IN");
  }
  private Hashtable getSearchInEnvVar() {
    return _searchInEnvVar;
  }
  /**
   * Variables are replaced before the path is made canonical. If getCanonicalPath fails, the path
   * with variables replaced but not made canonical is returned.
   */
  String getSearchInCanonicalPath() {
    String R = replaceVars(_searchIn);
    try {
      R = new File(R).getCanonicalPath();
    }
    catch (final IOException E) {
      if (Util.isDevelopment()) E.printStackTrace();
    }
    return R;
  }
  String getSearchIn() {
    return _searchIn;
  }
  /**
   * When the search root names a .class file, the package path and file name are cut off to get
   * the class path root. Example: "/w/classes/a/b/C.class" with class name "a.b.C" (5 characters)
   * cuts 5 + 7 = 12 characters, "/a/b/C.class", leaving "/w/classes". An unreadable file or any
   * exception returns the path unchanged.
   */
  String getSearchInDirectory() {
    final String SearchIn = getSearchInCanonicalPath();
    if (!SearchIn.endsWith(".class")) return SearchIn;
    final File F = new File(SearchIn);
    if (!F.canRead()) return SearchIn;
    try {
      final ClassFile CF = new ClassFile(F.getAbsolutePath());
      final int CName = CF.getClassName().length();
      final int N = CName + 7; // separator plus ".class"
      final int Length = SearchIn.length() - N;
      return SearchIn.substring(0, Length);
    }
    catch (final Exception E) {
      return SearchIn;
    }
  }
  void setFilterIn(final String V) {
    if (!Util.equals(V, _filterIn)) setDirty();
    setFilterInValue(V);
  }
  void setFilterInValue(final String V) {
    _filterIn = V;
  }
  /**
   * If _searchIn is still null after default reading, the file is in the older layout and the root
   * and filter come from _controls. The nested search parameters are then attached through
   * setSearchParametersN and the field is cleared.
   */
  private void readObject(final ObjectInputStream IS)
    throws IOException, java.lang.ClassNotFoundException {
    IS.defaultReadObject();
    if (_searchIn == null) {
      initSearchIn(_controls._root);
      _filterIn = _controls._filter;
      _controls = null;
    }
    if (_searchParametersN != null) {
      _searchParametersN.setParmsN(this);
      setSearchParametersN(_searchParametersN);
      _searchParametersN = null;
    }
  }
  public int getChildCount() {
    return super.getChildCount() + 1;
  }
  /**
   * Indexes below the inherited child count go to the superclass, index N is the class browser,
   * and any higher index reaches Util.NYI and returns null.
   */
  public TreeObject getChildAt(final int I) {
    final int N = super.getChildCount();
    if (I < N) return super.getChildAt(I);
    switch (I - N) {
      case 0:     return classBrowser;
      default:    Util.NYI(); return null;
    }
  }
  protected void deleteChild0(final int I) {
  }
  protected void insertChild0(final TreeObject that, final int i) {
  }
  /**
   * Each refill of the tree replaces the class browser with a fresh one bound to this object.
   */
  protected void fillingTree() {
    classBrowser = new ClassBrowserN(this);
  }
  void showTree() {
    super.showTree(new EditDoneAction());
  }
  /**
   * Callers must handle null, which comes back whenever setRoot returns a non-null value for the
   * canonical search root. Of the mode flags, the sixth follows isTestJspFiles and the seventh
   * follows isSearchAllowed.
   */
  ClassFinder createClassFinder(final Frame F) {
    final ClassFinder CF = new ClassFinder(F);
    if (CF.setRoot(getSearchInCanonicalPath()) != null) return null;
    CF.setMode(false,
               false,
               true,
               false,
               false,
               isTestJspFiles(),
               isSearchAllowed());
    CF.setFilterIn(_filterIn);
    CF.setSkipCriteria(createSkipCriteria(null));
    return CF;
  }
  ClassFinder.SkipCriteria createSkipCriteria(final JLog L) {
    return new SkipCriteria(this, L);
  }
  /** the boot class path given in the java-like parameters of the project */
  String getBootClassPath() {
    return getJavaLikeParametersN().getXBootclasspathValue();
  }

  String getRoot() {
    return getCommonN().getDirectoriesN().getRoot();
  }
  void removeCtpDirectory() {
    final File F = new File(getRoot());
    UIO.rmdir(F, ".ctp");
  }
  ClassParmsN getClassParmsN(final ClassFile CF) {
    return getClassParmsN(CF, "class");
  }
  /**
   * The class path is first turned back into variable form: the canonical search root becomes
   * "$SEARCH_IN", and then unreplaceEnvVars is applied against _searchIn. The stored path
   * therefore does not depend on where the project sits on disk.
   */
  ClassParmsN getClassParmsN(final ClassFile CF, final String mode) {
    final String ClassName = CF.getClassName();
    String CP = CF.getCp();
    if (getSearchInEnvVar() != null) {
      CP = Util.unreplaceEnvVars(CP, getSearchInEnvVar());
    }
    final String S = unreplaceEnvVars(_searchIn, CP);
    return getClassParmsN(ClassName, mode, S, CF);
  }
  ClassParmsN getClassParmsN(final String ClassName, final String ClassPath) {
    return getClassParmsN(ClassName, "class", ClassPath, null);
  }
  /**
   * An existing .ctp file is preferred, and its agent path is reset to this project's path. Only
   * if none can be read is a new ClassParmsN made with this object as owner, and a JSP source path
   * is copied onto it.
   */
  private ClassParmsN getClassParmsN(final String ClassName,
                                          final String mode,
                                          final String ClassPath,
                                          final ClassFile CF) {
    final String P = getCtpPath(ClassName);
    ClassParmsN R = null;

    if (P != null) {
      R = (ClassParmsN)JScripts.readParmsN(P, this);
    }
    if (R != null) {
      final String AgentPath = getPath();
      verbose("    read it: agent_path = " + AgentPath);
      R.setAgentPath(AgentPath);
      return R;
    }
    verbose("    made it");
    R = newClassParmsN(ClassName, mode, ClassPath, this);
    if (CF instanceof JspFile) {
      final JspFile Jsp = (JspFile)CF;
      R.setJspPath(Jsp.getPath());
    }
    return R;
  }
  /**
   * Unlike the instance methods, this one has no owner and uses the class path exactly as the
   * ClassFile reports it.
   */
  static ClassParmsN createClassParmsN(final ClassFile CF, final String M) {
    final ClassParmsN R = newClassParmsN(CF.getClassName(), M, CF.getCp(), null);
    if (CF instanceof JspFile) {
      final JspFile Jsp = (JspFile)CF;
      R.setJspPath(Jsp.getPath());
    }
    return R;
  }
  /**
   * Mode "class" gets CTP version 5, and every other mode gets version 10.
   */
  private static ClassParmsN newClassParmsN(final String ClassName,
                                                 final String mode,
                                                 final String ClassPath,
                                                 final AgentParmsN Owner) {
    final int CtpVersion =
      mode.equals("class") ? 5 : 10;
    final ClassParmsN R =
      Owner != null ?
      new ClassParmsN(Owner, ClassName, mode, CtpVersion, ClassPath) :
      new ClassParmsN(ClassName, mode, CtpVersion, ClassPath);
    return R;
  }
  /**
   * With root "$JAVA_FILE", the .ctp file sits beside the .java source, and inner classes keep
   * their '$' suffix. Example: "a.B$In" with "/src/a/B.java" gives "/src/a/B$In.ctp". With no
   * source found, an error is shown and ErrorInPtpException is thrown.
   */
  String getCtpPath(final String ClassName) {
    final String Root = getRoot();
    if (Root.equals("$JAVA_FILE")) {
      final String javaFile = getAbsolutePathToJava(ClassName, true, getParentFrame());
      if (javaFile == null) {
        getCommonN().getDirectoriesN().getCtpRootN().showErrorMessage("Location of .java file needs to be known to be able to\nuse $JAVA_FILE in: \"Class Test Parameters\" Root");
        throw new ErrorInPtpException("Using $JAVA_FILE and no .java found");
      }
      String javaFilePart = javaFile.substring(0, javaFile.length() - ".java".length());
      int innerClassIndex = ClassName.indexOf('$');
      if (innerClassIndex != -1) {
        javaFilePart += ClassName.substring(innerClassIndex, ClassName.length());
      }
      return javaFilePart + ".ctp";
    }
    return Root + File.separator + Util.classnameToPath(ClassName) + ".ctp";
  }
  public boolean checkMe0(final boolean checkChildren) {
    getTree();
    return super.checkMe0(checkChildren);
  }
  void deleteHistory() {
    History.deleteAgentHistory(this);
  }
  /**
   * The GTree is created once and reused on later calls, while the label is set again on each
   * call.
   */
  void showHistoryTree(final AbstractButton B) {
    final HistoryP H = getHistory();
    H.setLabel(JtestGUIRB.getString("AgentParmsN.History_for_test") + ' ' +
               getPath());
    if (_tree == null) {
      _tree = new GTree(H);
      _tree.setShowHorizontalLines(true);
      _tree.setPersistKey("TestHistory");
    }
    _tree.display();
  }
  /**
   * Unlike getHistory, this method never creates the history, so it returns null until something
   * else has created it.
   */
  HistoryP getHistoryIfCreated() {
    return history;
  }
  HistoryP getHistory() {
    if (history == null)  createHistory();
    return history;
  }
  void createHistory() {
    history = History.getAgentHistory(this);
  }
  /**
   * After dispose, the next getHistory call creates the history again, and showHistoryTree builds
   * a new tree.
   */
  public void dispose() {
    _tree = null;
    if (history != null) {
      history.dispose();
      history = null;
    }
  }
  /**
   * The same entry must not be added twice; the assertion checks this first.
   */
  void addHistoryEntry(final HistoryEntryP E) {
    final HistoryP H = getHistory();
    Util.assert__2(!H.contains(E));
    H.addEntry(E);
  }
  HistoryEntryP getLastHistoryEntryP() {
    return getHistory().getLastHistoryEntryP();
  }
  protected String getDisplayName() {
    return JtestGUIRB.getString("AgentParmsN.ProjectTestParameters") +
      getPath();
  }
  /** seconds a class may be tested for, 0 for no limit */
  int getTimeout() {
    return getSearchParametersN().getDynamicN().getTimeout();
  }
  public String getProjectResultsPath() {
    String s = JResults.folder(getResultsFolder());
    return s +File.separator+ "project.res";
  }
  /**
   * The work runs on the calling thread through run(), so its result is ready as soon as run()
   * returns.
   */
  ProjectMetricsInfoN calculateProjectMetrics(final JFrame F, final boolean force) {
    final Work W = new CalculateProjectMetricsWork(this, F, force);
    W.run();
    return (ProjectMetricsInfoN)W.getResult();
  }
  TreeObject getProjectLevelMetricsInfoN() {
    return ProjectLevelAnalysis.getProjectLevelMetricsInfoN(this);
  }
  /**
   * The result is cached until resetAllProjectMetrics is called, so force only matters when the
   * cache is empty.
   */
  AllProjectMetricsInfoN getAllProjectMetrics(final JFrame F, final boolean force) {
    if (allProjectMetrics == null) {
      final ProjectMetricsInfoN MI = calculateProjectMetrics(F, force);
      allProjectMetrics = new AllProjectMetricsInfoN(this, MI);
    }
    return allProjectMetrics;
  }
  void resetAllProjectMetrics() {
    allProjectMetrics = null;
  }
  /** classes found up to date are skipped once the project has run */
  boolean isSkipTested() {
    return getLastHistoryEntryP() != null;
  }
  /** test classes and JUnit classes found are not tested themselves when their tests are run instead */
  boolean isRunTests() {
    return getCommonN().getIfTestClassN().getRunTestsN().getState();
  }
  protected static void verbose(final String M) {
    Util.verbose("AgentParmsN", M);
  }

  public ParmsN getParentParmsN() {
  return GlobalParmsN.getInstance();
 }

  /**
   * Clearing the dirty flag, for example after saving, leaves dirtyForRetesting set.
   */
  protected void setDirty(final boolean Value) {
    super.setDirty(Value);
    if (Value) dirtyForRetesting = Value;
  }
  void setDirtyForRetesting(final boolean Value) {
    dirtyForRetesting = Value;
  }
  protected boolean isDirtyForRetesting() {
    return dirtyForRetesting;
  }

  static ClassBrowserN getClassBrowser(AgentParmsN agentParmsN) { return agentParmsN.classBrowser; }


  /**
   * Returns a reason for skipping, or null to test the class. The checks run in order: skip list,
   * test-only list, generated class, duplicate, Jtest or JUnit test class when tests are run,
   * stubs class. Only class files that pass every check are recorded as seen.
   */
  private static class SkipCriteria extends ClassFinder.SkipCriteria {
    private AgentParmsN parms;
    private Hashtable seenClasses;
    SkipCriteria(final AgentParmsN Parms, final JLog L) {
      super(L);
      parms = Parms;
      reset();
    }
    /**
     * The overload that takes only a name checks just the two lists and records nothing in
     * seenClasses.
     */
    protected String shouldSkip0(final String ClassName) {
      if (parms.isExcludedSearch(ClassName)) return "in Skip List";
      if (!parms.isIncludedSearch(ClassName)) return "not in Test Only List";
      return null;
    }
    protected String shouldSkip0(final ClassFile CF) {
      String ClassName = CF.getClassName();
      if (parms.isExcludedSearch(ClassName)) return "in Skip List";
      if (!parms.isIncludedSearch(ClassName)) return "not in Test Only List";

      // skip automatically generated classes
      final ClassType CT = ClassType.get(CF);
      if (CT != null && CT.isAutomaticallyGenerated()) {
        return new StringBuffer().append("automatically generated ").append(CT.name()).toString();
      }

      // make sure each class is processed only once
      if (seenClasses.containsKey(ClassName)) {
        return "duplicate class";
      }
      if (parms.isRunTests() && TestClassN.hasJtestSuperclass(CF)) return "Test Class";
      if (parms.isRunTests() && TestClassN.hasJUnitSuperclass(CF)) return "JUnit Class";
      if (StubsClassN.isStubsClassFile(CF)) return "Stubs Class";

      seenClasses.put(ClassName, ClassName);

      return null;
    }
    /**
     * The constructor calls this too, and calling it again lets the same class names pass the
     * duplicate check in a later search.
     */
    protected void reset() {
      seenClasses = new Hashtable();
    }
  }

  /**
   * Closing the tree editor stops the class browser if one exists.
   */
  private class EditDoneAction extends WindowClosingAction {
    public String action() {
      if (AgentParmsN.getClassBrowser(AgentParmsN.this) != null) {
        AgentParmsN.getClassBrowser(AgentParmsN.this).stop();
      }
      return null;
    }
  }
}
