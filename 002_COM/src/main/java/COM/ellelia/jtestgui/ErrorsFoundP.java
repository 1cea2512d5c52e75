/*
 * Builds the root of an error tree with three or four branches: static analysis, Dbc violations
 * (only when Util.optionDBC() is set at construction), uncaught runtime exceptions and regression
 * errors. Test cases passed to update are wrapped once per key in a JBTestCaseP and recorded in
 * _table. Each new wrapper is offered to the Dbc branch, then to uncaught exceptions, and
 * regression errors take the rest. addJBResults reads failures and exceptions from a JB and adds
 * them through USwing.invokeAndWait, sorting exceptions by their dbcTag. Child count and child
 * indexes depend on whether the Dbc branch exists.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBETCFailure;
import COM.ellelia.util.JBETCURE;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JBException;
import COM.ellelia.util.JBTestCase;
import COM.ellelia.util.JBTestCases;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.USwing;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the tree model implementation which corresponds to the
 * error tree.
 */

class ErrorsFoundP 
  extends TreeObjectBranch
{
  /**
   * Handed to every branch and every wrapped test case; it can be null, since ErrorsFoundUI builds
   * this tree with null.
   */
  private ClassParmsN _cpN;

  private StaticAnalysisP staticAnalysisP;
  /**
   * Null unless Util.optionDBC() was true when this object was built; getChildCount and getChildAt
   * shift their indexes on this.
   */
  private DbcViolationsP dbcViolationsP;
  private UncaughtRuntimeExceptionsP uncaughtRuntimeExceptionsP;
  private RegressionErrorsP regressionErrorsP;

  /**
   * Test cases by key, for fast lookup.
   */

  private Hashtable _table;

  //----------------------------------------------------------------
  // Construction
  //----------------------------------------------------------------

  ErrorsFoundP(ClassParmsN cpN) {
    // Builds the tree with no error filter of its own.
    this(cpN, null);
  }

  ErrorsFoundP(final ClassParmsN cpN, final JBErrorFilter jbErrorFilter) {
    _cpN = cpN;
    staticAnalysisP = new StaticAnalysisP(cpN, jbErrorFilter);

    // The option is read only once, so changing it later does not add or remove the Dbc branch of
    // this tree.
    if (Util.optionDBC()) {
      dbcViolationsP = new DbcViolationsP(cpN, jbErrorFilter);
    }
    
    uncaughtRuntimeExceptionsP = new UncaughtRuntimeExceptionsP(cpN, jbErrorFilter);
    regressionErrorsP = new RegressionErrorsP(cpN, jbErrorFilter);

    _table = new Hashtable();
  }

  void update(
    final JBTestCases staticAnalysisTestCases, 
    final JBTestCases trace, 
    final boolean errorsOnly
  ) {

    // Static analysis cases go in first, so when a key appears in both sets the static analysis
    // case is kept and the trace case is skipped.
    update(staticAnalysisTestCases, errorsOnly);
    update(trace, errorsOnly);
  }

  void updateStaticAnalysis(boolean errorsOnly) {
    staticAnalysisP.update(errorsOnly);
  }

  void updateProgressInfo(JB jb) {
    staticAnalysisP.updateProgressInfo(jb);

    if (dbcViolationsP != null) {
      dbcViolationsP.updateProgressInfo(jb);
    }

    uncaughtRuntimeExceptionsP.updateProgressInfo(jb);
    regressionErrorsP.updateProgressInfo(jb);
  }
  
  void updateProgress(JB jb) {
    updateProgressInfo(jb);
  }

  /**
   * Maps a wrapper built elsewhere to the one stored in this tree under the same key; returns null
   * if that key was never added.
   */
  JBTestCaseP getTestCaseP(JBTestCaseP jbtcP) {
    return (JBTestCaseP) _table.get(jbtcP.getKey());
  }

  private void update(final JBTestCases jbtcs, boolean errorsOnly) {
    if (jbtcs == null) {
      return;
    }

    int cnt = jbtcs.numElements();
    for (int i = 0; i < cnt; i += 1) {
      JBTestCase jbtc = jbtcs.elementAt(i);
      String key = jbtc.getKey();
      
      // A case whose key is already in the table is ignored, so only the first case for each key
      // is wrapped and placed in a branch.
      if (_table.get(key) == null) {
        JBTestCaseP jbtcP = new JBTestCaseP(jbtc, _cpN);
        _table.put(key, jbtcP);
        add(jbtcP, errorsOnly);
      }
    }
  }

  /**
   * Adds this TestCase to the appropriate "branch".
   */

  private void add(JBTestCaseP jbtcP, boolean errorsOnly) {
    // Order matters: a case the Dbc branch takes is never offered to the others, and the
    // regression branch receives whatever the first two reject.
    if (dbcViolationsP != null && dbcViolationsP.add(jbtcP, errorsOnly)) {
      return;
    }

    if (uncaughtRuntimeExceptionsP.add(jbtcP, errorsOnly)) {
      return;
    }

    regressionErrorsP.add(jbtcP, errorsOnly);
  }

  /**
   * Adds the JBETC failures and uncaught runtime exceptions
   * reported by the given JB.
   */

  void addJBResults(final JB jb) {
    if (jb == null) {
      return;
    }

    final Vector jbetcFailures = jb.getJBETCFailures();

    // Failures are added only if the regression branch accepts them, each as a JBETCFailureP child
    // built with a true flag.
    if (jbetcFailures != null && regressionErrorsP.acceptsRegressionErrors()) {
      // The loop runs in a Runnable handed to USwing.invokeAndWait; the vector is final so the
      // anonymous class can read it.
      USwing.invokeAndWait(new Runnable() {
        public void run() {
          int cnt = jbetcFailures.size();
          for (int i = 0; i < cnt; i += 1) {
            JBETCFailure jbetcFailure =
              (JBETCFailure) jbetcFailures.elementAt(i);

            regressionErrorsP.addChild(
              new JBETCFailureP(jbetcFailure, _cpN, true));
          }
        }
      });
    }

    final Vector jbetcurEs = jb.getJBETCUREs();

    if (jbetcurEs != null) {
      USwing.invokeAndWait(new Runnable() {
        public void run() {
          int cnt = jbetcurEs.size();
          for (int i = 0; i < cnt; i += 1) {
            JBETCURE jbetcURE = (JBETCURE) jbetcurEs.elementAt(i);
            JBException jbException = jbetcURE.getJBException();
            int tag = jbException.dbcTag();

            // A dbcTag of zero sends the exception to the uncaught exceptions branch unless that
            // branch suppresses it; any other tag goes to the Dbc branch together with the tag.
            if (tag == 0) {
              if (uncaughtRuntimeExceptionsP.isNotSuppressedURE(jbException)) {
                JBETCUREP pt = new JBETCUREP(jbetcURE, _cpN);
                uncaughtRuntimeExceptionsP.addChild(pt);
              }
            }
            else {
              if (dbcViolationsP.isNotSuppressed(jbException)) {
                JBETCUREP pt = new JBETCUREP(jbetcURE, _cpN);
                dbcViolationsP.add(pt, tag);
              }
            }
          }
        }
      });
    }
  }

  //----------------------------------------------------------------
  // TreeObjects interface
  //----------------------------------------------------------------
  
  public int getChildCount() {
    // Three fixed branches, plus one more when the Dbc branch exists.
    return (dbcViolationsP != null) ? 4 : 3;
  }

  public TreeObject getChildAt(int index) {
    // Without the Dbc branch the later branches move up one place, e.g. uncaught exceptions sit at
    // index 1 instead of 2.
    if (dbcViolationsP == null) {
      switch (index) {
      case 0: return staticAnalysisP;
      case 1: return uncaughtRuntimeExceptionsP;
      case 2: return regressionErrorsP;
      }
    }
    else {
      switch (index) {
      case 0: return staticAnalysisP;
      case 1: return dbcViolationsP;
      case 2: return uncaughtRuntimeExceptionsP;
      case 3: return regressionErrorsP;
      }
    }

    // Reached only for an index outside the range that getChildCount reports.
    Util.NYI(); 
    return null;
  }

  public String toString() {
    return JtestGUIRB.getString("JtestCommon.ErrorsFounds");
  }

  protected boolean useBoldface() {
    return true;
  }

  //----------------------------------------------------------------
  // ToHtml interface
  //----------------------------------------------------------------
    
  public void print(PrintWriter pw, int depth, boolean html) {
    // The depth argument is not used; the output is an underlined heading, a break, then each
    // branch through printChilds.
    Util.underline(
      HtmlStrings.HtmlFont(
        JtestGUIRB.getString("ErrorsFoundP.ERRORSFOUND"), 1, html
      ),
      pw
    );
    HtmlStrings.printHtmlBr(pw, html);
    printChilds(pw, html);
  }

  //----------------------------------------------------------------
  // For display purpose
  //----------------------------------------------------------------

  static void resetDemo() {
    // Calls AgentDemo.reset and touches no instance of this class.
    AgentDemo.reset();
  }

  protected boolean showMultiplicity() {
    return true;
  }

  /**
   * Give package code the branches of a given tree; getDbcViolations returns null when the Dbc
   * branch was not created.
   */
  static RegressionErrorsP getRegressionErrors(ErrorsFoundP efP) {
    return efP.regressionErrorsP;
  }

  static UncaughtRuntimeExceptionsP getUncaughtRuntimeExceptions(ErrorsFoundP efP) {
    return efP.uncaughtRuntimeExceptionsP;
  }

  static DbcViolationsP getDbcViolations(ErrorsFoundP efP) {
    return efP.dbcViolationsP;
  }
}
