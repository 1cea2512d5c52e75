/*
 * Holds a tested class name and an iteration count, and shows them as a serializable tree branch
 * with two string children. The first child shows the testing mode that a subclass supplies, and
 * the second shows the class name. These child nodes are built lazily and are transient, so they
 * are rebuilt after deserialization. Only the class name is copied to a JB by applyTo and compared
 * by equals.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;
import COM.ellelia.util.tree.TreeObjectString;

import java.io.Serializable;

abstract class Parameters extends TreeObjectBranch implements Serializable {
  
  private String _className;
  private int _iterationNum;

  private transient TreeObject testingModeNode, classNameNode;

  ////////////////////////
  // Constructors
  ////////////////////////

  Parameters() {
    this(null, 0);
  }

  /**
   * Copies the class name and the number of iterations already performed from bb.
   */
  Parameters(JB bb) {
    _className = bb.getClassName();
    _iterationNum = bb.getIterationsPerformed();
  }

  Parameters(String className, int iterationNum) {
    _className = className;
    _iterationNum = iterationNum;
  }

  ////////////////////////
  // Parameters
  ////////////////////////

  static Parameters make(String className, String methodName, int iterationNum) {
    // Always returns a ClassParameters built from the class name and the iteration count.
    return new ClassParameters(className, iterationNum);
  }

  void setClassName(String className) {
    this._className = className;
  }

  void setIterationNum(int iterationNum) {
    this._iterationNum = iterationNum;
  }

  String getClassName() {
    return _className;
  }

  int getIterationNum() {
    return _iterationNum;
  }

  void applyTo (JB bb) {
    bb.setClassName(_className);
  }

  void print() {
    System.out.println("\tclassName:    " + getClassName());
    System.out.println("\titerationNum: " + getIterationNum());
  }

  public boolean equals(Object o) {
    if (o == null)
      return false;
    // Requires the same runtime class, compared by name, so an instance of a subclass never equals
    // an instance of another Parameters subclass.
    if (!o.getClass().getName().equals(getClass().getName()))
      return false;

    Parameters p = (Parameters)o;

    if (!_className.equals(p.getClassName()))
      return false;

    return true;
  }

  public int getChildCount() {
    return 2;
  }

  public TreeObject getChildAt(int i) {
    switch (i) {
    case 0:
      return getTestingModeNode();
    case 1:
      return getClassNameNode();
    default:
      // Any index other than 0 or 1 calls Util.NYI and yields null.
      Util.NYI();
      return null;
    }
  }

  private TreeObject getClassNameNode() {
    // The label text is captured on the first request, so a later setClassName does not change a
    // node that is already built.
    if (classNameNode == null)
      classNameNode = new TreeObjectString("Class Name: " + _className);
    return classNameNode;
  }
  
  private TreeObject getTestingModeNode() {
    if (testingModeNode == null)
      testingModeNode = new TreeObjectString("Testing Mode: " + testingMode());
    return testingModeNode;
  }

  /**
   * Supplies the text shown after "Testing Mode: " in the first child node.
   */
  protected abstract String testingMode();
  public String toString() { return "General"; }

  public static final long serialVersionUID = 8846911107660521945L;
}
