/*
 * Tree leaf naming one test class for a parameter set. When the name is edited, checkMe runs
 * checkMeAction0, which finds the class file and decides whether the class is a JUnit class or a
 * jtest.TestClass. It makes sure JUnit is on the classpath when needed and stores the number of
 * test cases as this node's multiplicity, which is then recalculated into the parent. JUnit
 * counting uses reflection on jtest.JUnitRunner, loaded with the class parameters' class loader.
 * The popup menu offers delete, edit, compile and locate actions.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.Editor;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.UString;
import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectDeleteMI;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JPopupMenu;

import jtest.TestClass;

/**
 * TreeObject for specifying the Test Classes to run against.
 */
class TestClassN extends ParmsLeafN {

  /**
   * Constructor. Constructs a <code>TestClassN</code> object.
   */
  TestClassN (ParmsN pN) {
    super (pN);
  }

  TestClassN (ParmsN pN, String className) {
    this (pN);
    setClassName (className);
  }

  String getClassName() { return _className; }

  private void setClassName (String val) { _className =  val; }

  //------ TreeObject methods
  protected boolean showRedFlagOnly() { return true; }

  //------ runtime checking -------------------------------------------------
  /** Yes, the Test Class objects should be checked. */
  protected boolean isCheckable() { return true; }

  /**
   * Ensure the class exist, and is a Test Class.
   * @return an error message, of null if no error.
   */
  protected String checkMeAction0 (boolean djaie) {
    return checkMeAction0 (djaie, this);
  }

  /**
   * tC is the tree object used to show the confirm dialog; the one-argument form passes this node.
   * Returns null on success or when an empty entry is removed, and otherwise the error text.
   */
  String checkMeAction0 (boolean djaie, TreeObject tC) {
    verbose ("checkMeAction0() called");

    ClassParmsN cPN = getClassParmsN();
    URL cfU = cPN.getClassResource (_className); // class file URL
    if (cfU == null) {
      // cannot find class file
      verbose ("_className: [" + _className + ']');
      // A name that is empty or the literal "null" marks an unnamed entry. That entry is deleted
      // and marked dirty instead of being reported.
      if (UString.isEmptyString (_className) || _className.equals ("null")) {
        // unnamed entry: remove it
        deleteMe();
        setDirty ();
        return null;
      }
      else
        return "Cannot find class " + _className + ".\n" +
               "Please check the CLASSPATH or -cp parameter.";
    }
    // Find out whether it's a JUnit TestCase
    Class cls = cfU != null ? cPN.classForName (_className) : null;
    boolean isJUnit;
    if (cls != null)
      isJUnit = isJUnitClass (cls);
    else {
      // Couldn't load the class, read the class file instead
      isJUnit = false;
      try {
        ClassFile cf = new ClassFile (cfU);
        isJUnit = hasJUnitSuperclass (cf);
      }
      catch(Exception e) {
        e.printStackTrace();
      }
    }
    // A JUnit class needs junit.jar on the classpath. The user is offered an edit of the global
    // classpath, the check is repeated, and loading the class is retried because the new classpath
    // may now resolve it.
    if (isJUnit && !hasJUnitRunner (cPN)) {
      String msg;
      msg = "Jtest detected this is a JUnit TestClass. Please place the \"junit.jar\"\n" +
            "from JUnit 3.4 or higher on the CLASSPATH.  Would you like to do this now?";
      String title = "Test Class: " + _className;
      if (tC.showConfirm (msg, 0, title)) {
        GlobalParmsN.getInstance().getJavaLikeParametersN().getCpN().edit ("Add the full path to \"junit.jar\" to the list:");
      }
      if (!hasJUnitRunner (cPN))
        return "Please make sure \"junit.jar\" from JUnit 3.4 or higher is in the CLASSPATH";
      if (cls == null)
        cls = cPN.classForName (_className);
    }
    // If there is still no Class object, the message points at junit.jar when the class file
    // exists but JUnit is missing, and otherwise at the classpath.
    if (cls == null) {
      if (cfU != null && !hasJUnitRunner (cPN)) {
        return "Cannot analyze class " + _className + ".\n" +
               "Please make sure \"junit.jar\" from JUnit 3.4 or higher is in the CLASSPATH";
      }
      else
        return "Cannot analyze class " + _className + ".\n" +
               "Please check the CLASSPATH or -cp parameter.";
    }
    boolean isJtestTestClass = isJtestTestClass (cls);
    // For jtest.TestClass subclasses, CheckTestClass must accept the class before its test cases
    // are counted.
    if (isJtestTestClass) {
      CheckTestClass ctC = new CheckTestClass (cls);
      String errorMsg = ctC.check();
      if (errorMsg != null)
        return errorMsg;
    }
    int multiplicity;
    // JUnit is tried before jtest.TestClass, and a class that is neither is rejected. Any
    // Throwable from counting, including linkage errors, becomes the returned message.
    try {
      if (isJUnit)
        multiplicity = countTestCasesWithJUnit (cls);
      else if (isJtestTestClass)
        multiplicity = TestClass.numberTestCases (cls);
      else
        return "Not a \"Test Class\"";
    }
    catch (Throwable t) {
      if (Util.isDevelopment())
        t.printStackTrace();
      return t.toString();
    }
    setMultiplicity (multiplicity);
    return null;
  }

  /**
   * If a jtest.TestClass, call TestClass.numberTestCases().
   * Otherwise, use reflection to call jtest.JUnitRunner.countTestCases(cls).
   */
  public int countTestCases (Class cls)  {
    // Unlike checkMeAction0, this sends any class not derived from jtest.TestClass to JUnit. A
    // failure prints the stack trace and yields 0.
    if (isJtestTestClass (cls)) {
      return TestClass.numberTestCases (cls);
    }
    else {
      try {
        return countTestCasesWithJUnit (cls);
      }
      catch (Throwable t) {
        t.printStackTrace();
        return 0;
      }
    }
  }

  /**
   * Use JUnit framework to call countTestCases(cls).
   * @throws Throwable NoClassDefFoundError, ClassNotFoundException, or some other Throwable
   */
  private int countTestCasesWithJUnit (Class cls) throws Throwable {
    try {
      Integer I = (Integer) getCountTestCasesMethod()
                            .invoke (null, new Object[] {cls});
      return I.intValue();
    }
    catch(InvocationTargetException e) {
      // Unwraps the reflective wrapper, so callers see the exception thrown by countTestCases
      // itself.
      throw e.getTargetException();
    }
  }

  /**
   * Checks for a known JUnit class to see if JUnit is on the classpath.
   */
  private boolean hasJUnitRunner (ClassParmsN cPN) {
    try {
      // JUnit counts as present when this runner class is found as a resource through the class
      // parameters; any Throwable counts as absent.
      URL cfU = cPN.getClassResource ("junit.runner.BaseTestRunner"); // class file URL
      return cfU != null;
    }
    catch (Throwable t) {
      t.printStackTrace();
      return false;
    }
  }

  private Method getCountTestCasesMethod() throws ClassNotFoundException, NoSuchMethodException {
    // The Method is cached in a static field shared by all nodes, so it is resolved with the class
    // loader of the first node that asks.
    if (_countTestCasesMethod == null)
      _countTestCasesMethod = findCountTestCasesMethod();
    return _countTestCasesMethod;
  }

  private synchronized Method findCountTestCasesMethod() throws ClassNotFoundException, NoSuchMethodException {
    Class junitRunnerClass = Class.forName ("jtest.JUnitRunner", true, getClassLoader());
    // countTestCases is looked up with a single parameter of type java.lang.Class; classClass
    // holds that Class object after the first lookup.
    return junitRunnerClass.getMethod ("countTestCases", 
                                       new Class[] {classClass == null ? 
                                                    (classClass = classForName ("java.lang.Class")) :
                                                    classClass});
  }

  private ClassLoader getClassLoader() {
    // we want to use same class loader as the Test Class
    return getClassParmsN().getClassLoader();
  }
  //-----------------

  /** Return true if this class, or any superclass, is named "junit.*". */
  static boolean isJUnitClass (Class cls) {
    // Walks the superclass chain until getSuperclass returns null. For example, a class extending
    // junit.framework.TestCase is matched one level up.
    if (cls == null) return false;
    if (cls.getName().startsWith ("junit.")) return true;
    return isJUnitClass (cls.getSuperclass());
  }

  static boolean isJUnitTestCase (Class cls) {
    if (cls == null) return false;
    if (cls.getName().equals ("junit.framework.TestCase")) return true;
    return isJUnitTestCase (cls.getSuperclass());
  }

  /** Return true of this class, or any superclass, is named "jtest.TestClass". */
  static boolean isJtestTestClass (Class cls) {
    if (cls == null) return false;
    if (cls.getName().equals ("jtest.TestClass")) return true;
    return isJtestTestClass (cls.getSuperclass());
  }

  /** Return true if the direct superclass is named "jtest.TestClass". */
  static boolean hasJtestSuperclass (ClassFile cf) {
    if (cf == null) return false;

    if (cf.getSuperName().equals ("jtest.TestClass"))
      return true;

    return false;
  }

  /**
   * This is a heuristic: only the direct superclass is checked for a name
   * starting with "junit.".
   */
  static boolean hasJUnitSuperclass (ClassFile cf) {
    if (cf == null) return false;
    String superName = cf.getSuperName();
    if (superName.startsWith ("junit."))
      return true;

    return false;
  }

  public String toString() { return _className; }

  //------ multiplicity ----------------------------------------------------
  protected boolean showMultiplicity() { return true; }

  public int getMultiplicity() { return _multiplicity; }

  /**
   * Storing a new count also recalculates the parent's multiplicity.
   */
  private void setMultiplicity (int val) {
    _multiplicity = val;
    recalculateParentMultiplicity();
  }

  //------ user interaction -------------------------------------------------
  protected boolean isEditable() { return true; }

  /**
   * A String edit renames the class and rechecks it at once, and any other value goes to Util.NYI.
   * The result is false in both cases.
   */
  public boolean valueForPathChanged (Object obj) {
    if (obj instanceof String) {
      setClassName ((String) obj);
      checkMe();
    }
    else
      Util.NYI (obj.toString());
    return false;
  }

  //------ popup menu -------------------------------------------------------
  public JPopupMenu getPopupMenu() {
    JPopupMenu pm = super.getPopupMenu();
    Frame p = getParentFrame();
    pm.add (new TreeObjectDeleteMI (this));
    pm.addSeparator();
    pm.add (new GMenuItem (JtestGUIRB.getString ("TestClassN.Edit_Test_Class"),
                           p, new Thread() { public void run() { editClassFile(); } }));
    pm.add (new GMenuItem (JtestGUIRB.getString ("TestClassN.Compile_Test_Class"),
                           p, new Thread() { public void run() { compileAction(TestClassN.this); } }));
    pm.addSeparator();
    pm.add (new GMenuItem (JtestGUIRB.getString ("TestClassN.Locate_Test_Class_class_file"),
                           p, new Thread() { public void run() { locateAction(TestClassN.this); } }));

    return pm;
  }

  /**
   * When no name is set, this shows an error and returns null, so the edit, compile and locate
   * actions stop early.
   */
  private String getClassNameOrReport() {
    String cn = getClassName ();
    if (Util.isEmptyString (cn)) {
      showErrorMessage ("Specify the Test Class name");
      return null;
    }
    return cn;
  }

  private String getAbsoluteJavaPath() {
    String className = getClassNameOrReport();
    if (className == null)
      return null;
    return getClassParmsN().getAbsolutePathToJava (className);
  }

  final void editClassFile() {
    String path = getAbsoluteJavaPath();
    verbose ("path == " + path);
    if (path == null)
      return;
    Editor.showEditor (getParentFrame(), path);
  }

  private void compileClassFile() {
    String path = getAbsoluteJavaPath();
    if (path == null)
      return;
    // After compiling, checkMe reruns the check, so the multiplicity is recomputed from the new
    // class file.
    getClassParmsN().compile (path, this);
    checkMe();
  }

  private void locateClassFile() {
    String className = getClassNameOrReport();
    if (className == null)
      return;
    ClassParmsN cPN = getClassParmsN();
    URL classFilePathURL = cPN.getClassResource (className);
    if (classFilePathURL != null)
      showMessage (".class file located in:\n" + classFilePathURL);
    else
      showErrorMessage ("Cannot locate .class file:\n" + className);
  }

  /**
   * Rethrows a missing class as the unchecked NoClassDefFoundError, so the caller can use this
   * inside an expression without a throws clause.
   */
  static Class classForName (String name) {
    try {
      return Class.forName (name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError (e.getMessage());
    }
  }

  /**
   * Static wrappers called from the popup menu's anonymous threads.
   */
  static void compileAction (TestClassN me) {
    me.compileClassFile();
  }
  
  static void locateAction (TestClassN me) {
    me.locateClassFile();
  }
  
  private static void verbose (String msg) {
    Verbose.println ("TestClassN", msg);
  }

  private static Method _countTestCasesMethod;

  private String _className;
  private int _multiplicity;
  private static final long serialVersionUID = -1L;
  static Class classClass;
}
