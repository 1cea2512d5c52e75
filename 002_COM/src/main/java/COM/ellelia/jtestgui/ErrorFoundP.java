/*
 * Base tree node for one error found in a test case. It wraps a single outcome, set later by
 * setOutcome and kept as an invisible child. Its popup offers "Not an Error" and "Ignore". Each of
 * these writes a new state to the outcome, removes this node, and marks the class parameters
 * dirty. Methods that read outcome rely on setOutcome having been called first.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObjectBranch;

import java.awt.Frame;

import javax.swing.JPopupMenu;

/** Common parent for different appearances of errors;

*/

public abstract class ErrorFoundP extends TreeObjectBranch {

  protected JBTestCaseP      _jbtcP;
  protected ClassParmsN      _cpN;

  // single kid of ErrorFoundP
  OutcomePIF    outcome;

  /**
   * Taken from the test case when the node is built, not looked up again later.
   */
  JBCallingSequenceP callingSequenceP;

  ErrorFoundP( JBTestCaseP theJBTestCase, ClassParmsN theParms) {
    _jbtcP = theJBTestCase;
    _cpN = theParms;

    callingSequenceP = theJBTestCase.getCallingSequenceP();
  }

  /**
   * Also makes the outcome's tree object the hidden child, so the tree node and the field stay in
   * step.
   */
  void setOutcome( OutcomePIF outcomePIF) {
    outcome = outcomePIF;
    setInvisibleChild( outcome.getTreeObject()); 
  } 

  ClassParmsN getClassParmsN() {
    return _cpN;
  }

  void setDemo() {
    OutcomePIF outcomePIF = outcome;
    outcomePIF.setStatePAll( 5, null);
  }
  /**
   * Outside a demo licence this is always false. Under one, it is true only when the outcome holds
   * the state value that setDemo writes.
   */
  boolean demoedOut() {
    if( !JtestLicense.optionDemo()) return false;
    return outcome.getState() == 5;
  }

  String getMethodName() {
    return _cpN.getMethodDisplayName( _jbtcP.getMethodName());
  }

  OutcomePIF getOutcome() {
    return outcome;
  }

  protected void recalculateErrorFlag() {
    setErrorFlag( outcome.getErrorFlag(), outcome.getErrorMessage());
  }

  /********************* popup *********************/

  public javax.swing.JPopupMenu getPopupMenu () {
    // The two items are appended after whatever the superclass menu already holds.
    JPopupMenu pop = super.getPopupMenu();

    Frame parentFrame = getParentFrame();

    pop.add( new CorrectMI( this, parentFrame));
    pop.add( new IgnoreMI( this, parentFrame));
    return pop;
  }

  private static class CorrectMI extends GMenuItem {
    private final ErrorFoundP owner;
    CorrectMI( ErrorFoundP theParent, Frame theFrame) {
      super( JtestGUIRB.getString("ErrorFoundP.Not_an_Error"), theFrame);
      owner = theParent;
      // Both items are greyed out when the class parameters cannot be edited, so correct and
      // ignore are not reached from the menu in that case.
      setEnabled( !theParent._cpN.isNotEditable());
    }
    protected void action() { owner.correct(); }
    protected String[] getHelp () { return getHelp( "NotAnErrorMI"); }
  }

  private static class IgnoreMI extends GMenuItem {

    private final ErrorFoundP owner;

    IgnoreMI( ErrorFoundP theParent, Frame frame) {
      super( JtestGUIRB.getString("ErrorFoundP.Ignore_this_Outcome"), frame);
      owner = theParent;
      setEnabled( !theParent._cpN.isNotEditable());
    }

    protected void action() { owner.ignore(); }
    protected String[] getHelp () { return getHelp( "IgnoreThisOutcomeMI"); }
  }

  /**
   * The outcome state is changed before the node removes itself. Marking the parameters dirty
   * afterwards records the change.
   */
  void correct() {
    outcome.setStatePAll( 1, null);

    deleteMe();

    _cpN.setDirtyRTC();

  }

  /**
   * Same order as correct, but with a different outcome state.
   */
  void ignore() {
    outcome.setStatePAll( 3, null);

    deleteMe();

    _cpN.setDirtyRTC();

  }

}
