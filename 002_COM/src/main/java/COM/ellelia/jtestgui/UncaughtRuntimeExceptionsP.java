/*
 * Lists test cases whose exception is an uncaught runtime exception that the node's error filter
 * does not suppress. add checks each test case, wraps it in a RuntimeExceptionP child and attaches
 * it on the Swing event thread. The count shown is the child count, so deleting a child makes the
 * parent recompute its multiplicity. The popup offers editing of the suppressions table and, when
 * children exist, bulk actions that mark every entry as not an error or as ignored.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JBException;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.USwing;

import java.awt.Frame;

import javax.swing.JPopupMenu;

class UncaughtRuntimeExceptionsP extends ErrorsListP {
  UncaughtRuntimeExceptionsP(ClassParmsN cpN, JBErrorFilter jBErrorFilter) {
    super(cpN, jBErrorFilter);
  }

  boolean isNotSuppressedURE(JBException jBException) {
    return jBException.isNotSuppressedURE(getJBErrorFilter());
  }

  boolean add(JBTestCaseP jBTestCaseP, boolean fromAllErrorsP) {
    JBException jBException = jBTestCaseP.getJBTestCase().getOutcomes().getExceptionFound();
    // Returns false when the exception does not qualify. A true result means the case was
    // accepted, even if it ends up not shown.
    if (!isNotSuppressedURE(jBException))
      return false;

    final RuntimeExceptionP child = new RuntimeExceptionP(jBTestCaseP, _cpN);
    // Demo filtering applies only to direct additions, not to ones that come from the all-errors
    // panel.
    if (!fromAllErrorsP)
      AgentDemo.filter(child);
    // A child that the demo filter excludes is still reported as handled, and true is returned
    // without adding it.
    if (child.demoedOut())
      return true;
    // invokeAndWait blocks the calling thread until the child is attached on the event thread, so
    // add returns only after the tree holds it.
    USwing.invokeAndWait(new Runnable() {
      public void run() {
        addChild(child);
      }});
    return true;
  }

  void updateProgressInfo(JB jB) {
    // A null JB leaves the progress information unchanged.
    if (jB == null)
      return;
    super.updateProgressInfo(jB.getDynamicProgressStatus(), jB.getDynamicProgressStatusError());
  }

  protected String toString0() {
    return JtestGUIRB.getString("JtestCommon.UncaughtRuntimeExceptions");
  }

  protected boolean isEnabled() {
    return JtestLicense._optionWhiteBox;
  }
  
  public int getMultiplicity() {
    return getChildCount();
  }

  protected void deleteChild0(int index) {
    super.deleteChild0(index);
    // Multiplicity equals the child count, so the parent total must be recalculated after each
    // deletion.
    recalculateParentMultiplicity();
  }

  public JPopupMenu getPopupMenu() {
    JPopupMenu popup = super.getPopupMenu();

    Frame parentFrame = getParentFrame();
    popup.add(new GMenuItem(JtestGUIRB.getString("ErrorsFoundP.EditSuppressionsTable"), parentFrame,
        new Thread() {
          public void run() {
            SuppressionsTableN.edit();
          }
        }));

    // The bulk actions are offered only when there is at least one child to act on.
    if (getChildCount() > 0) {
      popup.addSeparator();
      popup.add(new GMenuItem(JtestGUIRB.getString("ErrorsFoundP.Set_All_to_Not_an_Error"), parentFrame,
          new Thread() {
            public void run() {
              setAllToNotAnError();
            }
          }));
      popup.add(new GMenuItem(JtestGUIRB.getString("ErrorsFoundP.Set_All_to_Ignore_this_Outcome"), parentFrame,
          new Thread() {
            public void run() {
              setAllToIgnoreThisOutcome();
            }
          }));
    }
    
    return popup;
  }
}
