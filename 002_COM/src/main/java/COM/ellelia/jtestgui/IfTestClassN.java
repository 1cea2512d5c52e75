/*
 * A bold parameter-tree branch for testing a test class, holding two children built from the same
 * parms at construction: a RunTestsN at index 0 and a TestItN at index 1. Any other index calls
 * Util.NYI and returns null.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

class IfTestClassN extends ParmsBranchN {

  private RunTestsN _runTestsN;
  private TestItN _testItN;

  IfTestClassN(ParmsN parms) {
    super(parms);
    _runTestsN = new RunTestsN(parms);
    _testItN = new TestItN(parms);
  }

  RunTestsN getRunTestsN() {
    return _runTestsN;
  }

  TestItN getTestItN() {
    return _testItN;
  }

  public String toString() {
    return "When Testing a Test Class";
  }

  protected boolean useBoldface() {
      return true;
  }

  public int getChildCount() {
    return 2;
  }

  public TreeObject getChildAt(int index) {
    switch (index) {
      case 0: return _runTestsN;
      case 1: return _testItN;
    }
    Util.NYI();
    return null;
  }

  private static final long serialVersionUID = 1L;
}
