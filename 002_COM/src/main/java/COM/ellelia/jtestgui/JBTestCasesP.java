/*
 * Builds a branch for one class with one child per non-synthetic method read from its class file.
 * Each method is keyed by its name plus signature. The constructor creates the method branches and
 * a table from that key to each branch. update later attaches a test-cases data object by looking
 * up each method's branch in the table and handing it the data stored under the same key. When the
 * class file is unavailable, both steps set an error message instead, and the branch then has no
 * children.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.JBTestCases;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import java.util.Hashtable;
import java.util.Vector;

// class represents structure: ClassParms --> MethodSignature --> JBTestCases
// JBTestCases object for keeping all Test Cases' data for one certain class
abstract class JBTestCasesP
  extends TreeObjectBranch {

  /**
   * Copied once in the constructor and used in the label and in the missing-class message.
   */
  private String _className;
  protected ClassParmsN _cpN;
  protected transient JBTestCases _JBTestCases;

  /**
   * _methodsP keeps class-file order for child indexing, while _table finds the same branches by
   * name plus signature.
   */
  private transient Vector _methodsP;
  private transient Hashtable _table;

  // -----------------------------------------------------
  JBTestCasesP(ClassParmsN cpN) { // make
    super();
    _cpN = cpN;
    _className = _cpN.getClassName();

    _methodsP = new Vector();
    _table = new Hashtable();

    ClassFile classFile = _cpN.getClassFile();
    if (classFile != null) {
      setExplicitErrorMessage(null);

      MethodInfo[] methods = classFile.getMethods();

      for (int i = 0; i < methods.length; i++) {
        MethodInfo mi = methods[i];
        if (!mi.isSynthetic()) {
          // add amended MethodSignature to structure
          String methodName = mi.getName();
          // Joining the name and the signature gives overloads that share a name distinct keys,
          // which update and findMethodP also rely on.
          String methodSignature = methodName + mi.getSignature();

          JBMethodTestCasesP methodP = new JBMethodTestCasesP(mi, this);
          _methodsP.addElement(methodP);
          _table.put(methodSignature, methodP);
        }
      }
    } else {
      String message = "Unable to calculate methods list:\n" +
        "cannot find class " + _className;
      setExplicitErrorMessage(message);
    }
  }

  // -----------------------------------------------------
  void update(JBTestCases JBTestCases) { // link given data object to tree
    _JBTestCases = JBTestCases;
    // A null data object is stored, but nothing is passed on to the method branches.
    if (_JBTestCases == null)
      return;
    // update path taken from constructor

    ClassFile classFile = _cpN.getClassFile();
    if (classFile != null) {
      setExplicitErrorMessage(null);

      MethodInfo[] methods = classFile.getMethods();
      for (int i = 0; i < methods.length; i++) {
        MethodInfo mi = (MethodInfo) methods[i];
        if (!mi.isSynthetic()) {
          String methodName = mi.getName();
          String methodSignature = methodName + mi.getSignature();

          JBMethodTestCasesP
            methodP = (JBMethodTestCasesP) _table.get(methodSignature);

          methodP.update(_JBTestCases.get(methodSignature));
        }
      }
    } else {
      String message = "Unable to calculate methods list:\n" +
        "cannot find class " + _className;
      setExplicitErrorMessage(message);
    }
  } // update()

  // -----------------------------------------------------
  private JBMethodTestCasesP findMethodP(JBTestCaseP jbtcP) {
    // A test case is found only when its method key matches a table key, which has the
    // name-plus-signature form built in the constructor.
    return (JBMethodTestCasesP) _table.get(jbtcP.getMethodKey());
  }

  // -----------------------------------------------------
  JBTestCaseP findTestCase(JBTestCaseP tjbtcP) {
    JBMethodTestCasesP mP = findMethodP(tjbtcP);
    // Returns null when no method branch matches; otherwise the result is whatever that method
    // branch's getExisting returns.
    return (mP != null) ? mP.getExisting(tjbtcP) : null;
  }

  // -----------------------------------------------------
  ClassParmsN getClassParmsN() {
    return _cpN;
  }

  abstract boolean isGenerated();

  // -----------------------------------------------------
  public int getChildCount() {
    return _methodsP.size();
  }

  // -----------------------------------------------------
  public TreeObject getChildAt(int i) {
    return (TreeObject) _methodsP.elementAt(i);
  }

  // -----------------------------------------------------
  public String toString() {
    return JtestGUIRB.getString("JBTestCasesP.TestCases_for") + " " + '"' +
      _className + '"';
  }

  // -----------------------------------------------------
  protected boolean useBoldface() {
    return true;
  }

  // ---------------------------------------------------
  protected boolean showMultiplicity() {
    return true;
  }

} // JBTestCasesP
