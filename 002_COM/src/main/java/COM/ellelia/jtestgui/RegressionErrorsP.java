/*
 * Tree branch that collects regression errors for a class. add scans a test case's outcomes and
 * inserts a RegressionErrorP for the first regression outcome, but only if the error filter allows
 * regression errors. The branch's multiplicity is its child count, deletions make the parent
 * recount, and the popup gains bulk marking items when there are errors.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.USwing;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Frame;

import javax.swing.JPopupMenu;

class RegressionErrorsP extends ErrorsListP {

  RegressionErrorsP(ClassParmsN parent,JBErrorFilter errorFilter) {
    super(parent,errorFilter);
  }

  boolean acceptsRegressionErrors() {
    JBErrorFilter errorFilter = getJBErrorFilter();
    // A null filter accepts every kind of error.
    return
      errorFilter == null ||
      errorFilter.includesRegressionErrors();
  }

  /**
   * Adds at most one node per test case and skips program hangs; it returns true only when a node
   * was added.
   */
  boolean add(final JBTestCaseP jbTestCaseP, boolean countMsg) {
    if ( ! acceptsRegressionErrors() ) return false;
    JBOutcomesP outcomesP = jbTestCaseP.getOutcomesP();
    int n = outcomesP.getChildCount();
    for ( int i = 0; i < n; i++ ) {
      TreeObject childI = outcomesP.getChildAt(i);
      if ( childI instanceof ProgramHangP) continue;
      OutcomePIF outcomeI = (OutcomePIF)childI;
      if ( outcomeI.isRegressionError() ) {
        final RegressionErrorP regressionErrorI
          = new RegressionErrorP(jbTestCaseP,i,_cpN);
        // The tree changes on the Swing event thread, and the wait makes sure the node exists
        // before add returns true.
        USwing.invokeAndWait(
          new Runnable() {
            public void run() {
              addChild(regressionErrorI);
            }
          }
        );
        return true;
      }
    }
    return false;
  }

  void updateProgressInfo(JB jb) {
    // A null JB leaves the progress info as it was.
    if (jb == null) return;
    super.updateProgressInfo(jb.getDynamicProgressStatus(),
        jb.getDynamicProgressStatusError());
  }


  // display

  protected String toString0() {
    return
      JtestGUIRB.getString("JtestCommon.SpecificationandRegressionErrors");
  }
  protected boolean isEnabled() {
    return JtestLicense._optionBlackBox;
  }

  public int getMultiplicity() {
    return getChildCount();
  }

  protected void deleteChild0(int i) {
    // Multiplicity equals the child count, so every deletion makes the parent recount.
    super.deleteChild0(i);
    recalculateParentMultiplicity();
  }


  // menu

  public JPopupMenu getPopupMenu() {
    JPopupMenu ret = super.getPopupMenu();
    // The bulk marking items appear only when there is at least one error.
    if ( getChildCount() > 0 ) {
      Frame parent = getParentFrame();
      ret.add(
        new GMenuItem(
        JtestGUIRB.getString("ErrorsFoundP.Set_All_to_Not_an_Error"),
          parent,
          new Thread() {
            public void run() {
              setAllToNotAnError();
            }
          }
        )
      );
      ret.add(
        new GMenuItem(
        JtestGUIRB.getString("ErrorsFoundP.Set_All_to_Ignore_this_Outcom"),
        parent,
        new Thread() {
          public void run() {
            setAllToIgnoreThisOutcome();
          }
        }
       )
     );
    }
    return ret;
  }


}
