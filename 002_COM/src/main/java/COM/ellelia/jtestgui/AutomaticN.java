/*
 * Holds the automatic branch of the parameters tree, with two child nodes built on the owning
 * parameters: the test methods flags and the timeout. The four isTest* queries read the test
 * methods node, and the iteration timeout comes from the timeout node. The four isAutomatic*
 * queries all read the execution branch of the owning parameters.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

/**
 * Represents the Automatic test case generation branch of the parameters tree
 */
class AutomaticN extends ParmsBranchN
{
  private TestMethodsN _testMethodsN;
  private TimeoutN _timeoutN;

  public static final long serialVersionUID = 1L;

  AutomaticN(ParmsN pN)
  {
    super(pN);
    initialize();
  }

  /** creates the children missing after reading an older file */
  void initialize()
  {
    // Each child is created only when it is null, so calling this again keeps the existing
    // children and their values.
    if (_testMethodsN == null)
      _testMethodsN = new TestMethodsN(_pN);
    if (_timeoutN == null)
      _timeoutN = new TimeoutN(_pN);
  }

  AutomaticN getAutomaticBase() { return this; }

  TestMethodsN getTestMethodsN() { return _testMethodsN; }

  /** the iteration timeout passed to the engine */
  int getIterationTimeout() { return _timeoutN.getIntValue(); }

  /**
   * All four return the same runAuto flag, so generation, execution, reporting and evaluation
   * cannot be turned on separately here.
   */
  boolean isAutomaticGeneration() { return getExecutionN().runAuto(); }
  boolean isAutomaticExecution() { return getExecutionN().runAuto(); }
  boolean isAutomaticReporting() { return getExecutionN().runAuto(); }
  boolean isAutomaticEvaluation() { return getExecutionN().runAuto(); }

  private ExecutionN getExecutionN() { return getParmsN().getExecutionN(); }

  /** the four "test methods" flags: public, protected, package-private, private */
  boolean isTestPublic() { return _testMethodsN.isPublic(); }
  boolean isTestProtected() { return _testMethodsN.isProtected(); }
  boolean isTestPackage() { return _testMethodsN.isPackage(); }
  boolean isTestPrivate() { return _testMethodsN.isPrivate(); }

  public String toString() { return JtestGUIRB.getString("JtestCommon.Automatic"); }

  protected boolean useBoldface() { return true; }

  protected boolean isCheckable() { return true; }

  /**
   * The count must match the cases handled by getChildAt.
   */
  public int getChildCount() { return 2; }

  public TreeObject getChildAt(int i)
  {
    switch (i) {
      case 0: return _testMethodsN;
      case 1: return _timeoutN;
      default: Util.NYI(); return null;
    }
  }
}
