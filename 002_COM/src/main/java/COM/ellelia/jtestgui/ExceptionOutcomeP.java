/*
 * Presents one expected-exception outcome of a test case as a tree node that wraps a JBException.
 * State, error message and regression flag are read from and written to that shared JBException.
 * Child nodes and the base display text come from a JBExceptionP built over the same exception in
 * stack-trace-only mode. State changes and the base popup menu go through an OutcomePHelper, and
 * getMessage supplies the text behind the extra "why suppressed" menu entry. The label and icon
 * depend on whether there is no exception, a design-by-contract tag, or an ordinary exception.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Dbc;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JBException;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

class ExceptionOutcomeP
  extends ParmsBranchN
  implements OutcomePIF
{
  /**
   * Built once in the constructor; child count, children and the base label text are all delegated
   * to it.
   */
  private JBExceptionP exceptionP;
  private JBException exception;
  private JBTestCaseP _jbtcP;
  private boolean showPrefix = true;
  private OutcomePHelper outcomeHelper;

  ExceptionOutcomeP(JBException exception, JBTestCaseP jbtcP, ClassParmsN cpN) { 
    super(cpN);
    this.exception = exception;
 
    this._jbtcP = jbtcP;
    this.exceptionP = new JBExceptionP(exception, cpN, jbtcP);
    // Stack-trace-only mode is set right after construction, before this node hands out any
    // children.
    exceptionP.setStackTraceOnly(true);
    this.outcomeHelper = new OutcomePHelper(this, jbtcP);
  }

  void setShowPrefix(boolean b) {
    this.showPrefix = b;
  }

  JBExceptionP getJBExceptionP() {
    return exceptionP;
  }

  //----------------------------------------------------------------
  // OutcomePIF interface
  //----------------------------------------------------------------

  /**
   * No exception uses the leaf icon, a DBC violation uses the
   * violations icon; otherwise the default icon is used.
   */

  static Class treeObjectLeafClass;
  /**
   * Like treeObjectLeafClass above, this stays null until getIcon first needs it, then holds the
   * result of classForName for reuse.
   */
  static Class violationsNClass;

  public Icon getIcon() {
    // The no-exception check comes before the DBC check, so it wins if both hold.
    if (exception.isNoException()) {
      return getIconDefault(
        treeObjectLeafClass != null ? treeObjectLeafClass : (treeObjectLeafClass = classForName("COM.ellelia.util.tree.TreeObjectLeaf"))
      );
    } else if (exception.isDBC()){
    	return getIconDefault(
        violationsNClass != null ? violationsNClass : (violationsNClass = classForName("COM.ellelia.jtestgui.ViolationsN"))
    	);
    } else {
      return super.getIcon();
    }
  }

  public TreeObject getTreeObject() { return this; }
  /**
   * State lives on the JBException itself, so any other holder of the same object sees the change.
   */
  public int getState() { return exception.getState(); }
  public void setState(int state) { exception.setState(state); }

  /**
   * @param state our new state.
   * @param errmsg a message describing why the state changed.
   */

  public void setStateP(int state, String errmsg) {
    outcomeHelper.setStateP(state, errmsg);
  }

  public void setStatePAll(int state, String errmsg) {
    outcomeHelper.setStatePAll(state, errmsg);
  }

  public String getKey() {
    return  JtestGUIRB.getString("ExceptionOutcomeP.Exception");
  }

  /**
   * Returns the superclass menu, bypassing the override below that builds the menu from the
   * helper's items.
   */
  public JPopupMenu getParentPopupMenu() {
    return super.getPopupMenu();
  }
  
  public void setOutcomeValue(Object value) {
    // The cast means any value that is not a JBException throws ClassCastException; the
    // replacement goes through the test case's outcomes instead of changing this node's exception
    // field.
    _jbtcP.getOutcomesP().replaceExceptionOutcome((JBException) value);
  }
  
  public Object getOutcomeValue() {
    return exception;
  }
  
  /**
   * This overloads rather than overrides Object.equals, so it is chosen only when the argument's
   * static type is OutcomePIF; the actual matching is left to JBException.equalToForOutcomes.
   */
  public boolean equals(OutcomePIF outcome) {
    if (!(outcome instanceof ExceptionOutcomeP)) {
      return false;
    }
    
    return this.exception.equalToForOutcomes(
      (JBException) outcome.getOutcomeValue()
    );
  }
  
  public String getErrorMessage() {
    return exception.getErrorMessage();
  }
  
  public void setErrorMessage(String errorMessage) {
    exception.setErrorMessage(errorMessage);
  }
  
  public boolean isRegressionError() {
    return exception.isRegressionError();
  }

  //----------------------------------------------------------------
  // Implementation of TreeObjects interface
  //----------------------------------------------------------------
  
  public int getChildCount() { return exceptionP.getChildCount(); }
  public TreeObject getChildAt(int index) { return exceptionP.getChildAt(index); }

  public String toString() { 
    // A dbcTag of 0 marks an ordinary exception; any other tag yields the tag's name, then "
    // violation: ", then the exception message.
    if (exception.dbcTag() == 0) {
      return exceptionString();
    }
    else {
      return dbcViolationString(exceptionP.getJBException());
    }
  }

  private String dbcViolationString(JBException jbException) {
    return Dbc.tagString(exception.dbcTag()) + 
      " violation: " + jbException.getMessage();
  }

  private String exceptionString() {
    String s = exceptionP.toString();

    if (this.showPrefix) {
      s = JtestGUIRB.getString("JtestCommon.Exception") + ": " + s;
    }

    // No state note is added when there is no exception or the test case is a reference case, and
    // only states 3 and 0 add one. For example, with the prefix on and state 3, the label becomes
    // the Exception label, ": ", the JBExceptionP text, and then the ignored label in parentheses.
    if (
      !(
        exception.isNoException()
        || _jbtcP.isReferenceCase()
      )
    ) {
      switch (getState()) {
      case 3:
        s += "  (" + JtestGUIRB.getString("ExceptionOutcomeP.ignored") + ")";
        break;
        
      case 0:
        s += "  (" + JtestGUIRB.getString("ExceptionOutcomeP.suppressed") + ")";
        break;
      }
    }
    
    return s;
  }

  /**
   * Maps the exception's state to an error flag via OutcomePHelper and passes its error message
   * along.
   */
  public void recalculateErrorFlag() {
    this.setErrorFlag(
      OutcomePHelper.toErrorFlag(exception.getState()), 
      exception.getErrorMessage()
    );
  }

  //----------------------------------------------------------------
  // Implementation of Menu interface
  //----------------------------------------------------------------

  public JPopupMenu getPopupMenu() {
    JPopupMenu popupMenu = outcomeHelper.getPopupMenu();
    
    // The explanation entry is added unless there is no exception or the state is 2, and it is
    // appended after the helper's items, behind a separator.
    if (
      !(
        exception.isNoException()
        || exception.getState() == 2
      )
    ) {
      popupMenu.addSeparator();
      
      popupMenu.add(
        new GMenuItem(
          JtestGUIRB.getString("ExceptionOutcomeP.Why_Suppressed"), 
          new Thread() {
            public void run() {
              showMessage(getMessage());
            }
          }
        )
      );
    }
    
    return popupMenu;
  }
  
  /**
   * Returns the first reason that applies, in a fixed order: the suppressions table first; then
   * the global flag for the exception kind (report uncaught runtime exceptions when dbcTag is 0,
   * on-the-fly instrumentation otherwise); then user states 1 and 3; and finally the category from
   * whySuppressed. Reordering these checks changes which reason the user sees.
   */
  final String getMessage() {
    
    if (exception.isSuppressed()) {
      return JtestGUIRB.getString("ExceptionOutcomeP.Suppressed_in_the_Suppressions_Table");
    }
    
    ParmsN cpN = getClassParmsN();
    EvaluationN evaluationN = cpN.getEvaluationN();
    ExecutionN executionN = cpN.getExecutionN();
    
    if (exception.dbcTag() == 0) {
      if (!evaluationN.getReportUREN().getState()) {
        return JtestGUIRB.getString("ExceptionOutcomeP.Report_Uncaught_Runtime_Exceptions_is_set_to_false");
      }
    }
    else {
      if (!executionN.isInstrumentOnTheFly()) {
        return "Automatically Instrument Design by Contract Comments is set to \"false\"";
      }
    }
    
    switch (exception.getState()) {
    case 1:
      return JtestGUIRB.getString("ExceptionOutcomeP.Specified_as_correct_by_the_user");
    case 3:
      return JtestGUIRB.getString("ExceptionOutcomeP.Specified_as_ignored_by_the_user");
    }

    return  
      JtestGUIRB.getString("ExceptionOutcomeP.Falls_into_the_following_Suppression_Category") + ":\n" +    
      exception.whySuppressed();
  }
  
  protected String[] getHelp() {
    return getHelp("OutcomeP");
  }

  //----------------------------------------------------------------
  // Diagnostics
  //----------------------------------------------------------------
    
  private void verbose(String msg) {
    Util.verbose("ExceptionOutcomeP", msg);
  }

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so getIcon need not
   * handle ClassNotFoundException.
   */
  static Class classForName(String name)  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
