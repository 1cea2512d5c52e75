/*
 * A serializable branch for a class's user-defined test settings. Its children are method inputs,
 * test classes, and explicit test cases when that option is on. getChildCount counts only the
 * children that exist. Deserialization rebuilds the test classes node if it is absent.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

class UserDefinedP extends ParmsBranchN implements Serializable {
  static public final long serialVersionUID = -4505226555624132209L;

  private MethodInputsP _methodInputsP;
  private ExplicitTestCasesP _explicitTestCasesP;

  private TestClassesN _testClassesN;

  UserDefinedP(ClassParmsN cpN) {
    super(cpN);

    _methodInputsP = new MethodInputsP(cpN);

    // Explicit test cases exist only if Util.optionExpTCs() is true at construction time.
    if (Util.optionExpTCs())
      _explicitTestCasesP = new ExplicitTestCasesP(cpN);

    initTestClassesN();
  }

  TestClassesN getTestClassesN() { return _testClassesN; }

  private void initTestClassesN() {
    // Creates the node only when it is absent, so a second call keeps any existing instance.
    if (_testClassesN == null)
      _testClassesN = new TestClassesN(_pN);
  }

  MethodInputsP getMethodInputsP() {
    return _methodInputsP;
  }

  public int getChildCount() {
    // For example, the count is 3 with explicit test cases on and 2 with them off, since the
    // constructor always creates _testClassesN.
    int children = 1; // _methodInputsP
    if (_testClassesN != null)
      ++children;
    if (_explicitTestCasesP != null)
      ++children;
    return children;
  }

  /* does not throw ArrayIndexOutOfBoundsException */
  public TreeObject getChildAt(int index) {
    switch (index) {
    case 0:
      return _methodInputsP;
    case 1:
      return _testClassesN;
    case 2:
      // With explicit test cases off, index 2 returns null instead of reaching Util.NYI.
      return _explicitTestCasesP;
    default:
      Util.NYI();
      return null;
    }
  }

  protected boolean showMultiplicity() {
    return true;
  }

  public String toString() {
    return JtestGUIRB.getString("JtestCommon.UserDefined");
  }

  protected boolean useBoldface() {
    return true;
  }
  
  protected boolean isEnabled() {
    return JtestLicense._optionBlackBox;
  }
  
  protected boolean isCheckable() {
    return true;
  }

  // make sure _testClassesN exists after deserialization
  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    // Default fields must be read first, so that initTestClassesN sees whether _testClassesN came
    // back null.
    ois.defaultReadObject();
    initTestClassesN();
  }
}
