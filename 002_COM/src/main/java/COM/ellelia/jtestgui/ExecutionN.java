/*
 * Holds the test case execution branch with five child nodes: the automatic and user defined
 * execute flags, on-the-fly instrumentation, new stubs and automatic suppression categories. The
 * constructor picks the flag classes from the kind of owning parameters, and runAuto and runUser
 * later read the flags back by that same runtime type. Other branches, such as the automatic one,
 * ask this node whether automatic test cases run.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectFlagP;

/**
 * Represents the Test Case Execution branch of the parameters tree
 */
class ExecutionN extends ParmsBranchN
{
  private ParmsFlagN _executeAutomaticN;
  private ParmsFlagN _executeUserDefinedN;
  private InstrumentOnTheFlyN _instrumentOnTheFlyN;
  private NewStubsN _newStubsN;
  private AutoSuppCatsN _autoSuppCatsN;

  public static final long serialVersionUID = 1L;

  ExecutionN(ParmsN pN)
  {
    super(pN);
    // Class test parameters get ExecuteAutomaticN and ExecuteUserDefinedN, and any other
    // parameters get the _NC variants.
    if (pN instanceof ClassParmsN) {
      _executeAutomaticN = new ExecuteAutomaticN(pN);
      _executeUserDefinedN = new ExecuteUserDefinedN(pN);
    } else {
      _executeAutomaticN = new ExecuteAutomaticN_NC(pN);
      _executeUserDefinedN = new ExecuteUserDefinedN_NC(pN);
    }
    _instrumentOnTheFlyN = new InstrumentOnTheFlyN(pN);
    _newStubsN = new NewStubsN(pN);
    _autoSuppCatsN = new AutoSuppCatsN(pN);
  }

  /** true if the automatic test cases are executed */
  boolean runAuto()
  {
    // The constructor only ever assigns one of the two classes, so when the instanceof test fails,
    // the cast to the _NC class holds.
    if (_executeAutomaticN instanceof ExecuteAutomaticN)
      return ((ExecuteAutomaticN) _executeAutomaticN).getExecuteAutomatic();
    return ((ExecuteAutomaticN_NC) _executeAutomaticN).getExecuteAutomatic();
  }

  /** true if the user defined test cases are executed */
  boolean runUser()
  {
    if (_executeUserDefinedN instanceof ExecuteUserDefinedN)
      return ((ExecuteUserDefinedN) _executeUserDefinedN).getExecuteUserDefined();
    return ((ExecuteUserDefinedN_NC) _executeUserDefinedN).getExecuteUserDefined();
  }

  boolean isExecutionFlagA() { return runAuto(); }
  boolean isExecutionFlagB() { return runUser(); }
  /**
   * Returns the automatic execute flag, the same node as getExecuteAutomaticN.
   */
  TreeObjectFlagP getExecutionFlag() { return _executeAutomaticN; }

  /** true if the Design by Contract comments are instrumented */
  boolean isInstrumentOnTheFly() { return _instrumentOnTheFlyN.getState(); }

  TreeObjectFlagP getExecuteAutomaticN() { return _executeAutomaticN; }
  TreeObjectFlagP getExecuteUserDefinedN() { return _executeUserDefinedN; }
  TreeObjectFlagP getInstrumentOnTheFlyN() { return _instrumentOnTheFlyN; }
  NewStubsN getNewStubsN() { return _newStubsN; }
  AutoSuppCatsN getAutoSuppCatsN() { return _autoSuppCatsN; }

  ExecutionN getExecutionSettings() { return this; }

  String getExecutionString()
  {
    // For example, automatic on, user defined off and instrumentation on gives "automatic=true
    // user-defined=false dbc=true".
    return "automatic=" + runAuto() + " user-defined=" + runUser() + " dbc=" + isInstrumentOnTheFly();
  }

  public String toString() { return "Test Case Execution"; }

  protected boolean useBoldface() { return true; }

  protected boolean isCheckable() { return true; }

  /**
   * Five children, matching indices 0 to 4 of getChildAt.
   */
  public int getChildCount() { return 5; }

  public TreeObject getChildAt(int i)
  {
    switch (i) {
      case 0: return _executeAutomaticN;
      case 1: return _executeUserDefinedN;
      case 2: return _instrumentOnTheFlyN;
      case 3: return _newStubsN;
      case 4: return _autoSuppCatsN;
      default: Util.NYI(); return null;
    }
  }
}
