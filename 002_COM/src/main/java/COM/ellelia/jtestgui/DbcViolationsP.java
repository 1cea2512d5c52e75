package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JBException;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.USwing;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectFlagP;

import javax.swing.JPopupMenu;

/**
 * The top-level DbcViolationsP folder.
 * Has the Preconditions (PreViolationsN),
 * Postconditions (PostViolationsN),
 * Invariants (InvariantViolationsN),
 * Asserts (AssertViolationsN) and
 * Concurrency (ConcurrencyViolationsN)
 * as children.
 */
class DbcViolationsP extends ErrorsListP {
  private ViolationsN
    preViolations,
    postViolations,
    invariantViolations,
    assertViolations,
    concurrencyViolations;

  DbcViolationsP(ClassParmsN topParmsN, JBErrorFilter jBErrorFilter) {
    super(topParmsN, jBErrorFilter);

    // Add the children
    addChild(preViolations        = new PreViolationsN());
    addChild(postViolations       = new PostViolationsN());
    addChild(invariantViolations  = new InvariantViolationsN());
    addChild(assertViolations     = new AssertViolationsN());
    addChild(concurrencyViolations= new ConcurrencyViolationsN());
  }

  boolean isNotSuppressed(JBException jBException) {
    return jBException.isNotSuppressedDBC(getJBErrorFilter());
  }

  /** @return true if DBC violation. */
  boolean add(JBTestCaseP jbTestCaseP, final boolean demo) {
    // Determine the JBException of the test case failure
    final JBException jBException =
      jbTestCaseP.getExceptionOutcomeP().getJBExceptionP().getJBException();

    // 0. Check if this dbc violation is suppressed
    if (!isNotSuppressed(jBException)) return false;

    // 1. Check if this JBException is a dbc violation
    final int dbcTag = jBException.dbcTag();
    // Tags 1 to 5 pick a folder in add(TreeObject, int), and 0 means the exception is no DBC
    // violation, so it is left to the other error folders.
    if (dbcTag == 0) return false; // not a DBC violation

    // 2. Construct a new DbcViolationP
    final DbcViolationP dbcViolationP = new DbcViolationP(jbTestCaseP,
                                                          _cpN);
    // Only when not in demo mode may AgentDemo.filter mark the violation as demoed out; a
    // demoed-out one still returns true, so it counts as a DBC violation but is never added to the
    // tree.
    if (!demo) AgentDemo.filter(dbcViolationP);

    // Don't do anything else if rejected above
    if (dbcViolationP.demoedOut()) return true;

    // 3. Add dbcViolationP to proper folder
    USwing.invokeAndWait(new Runnable() { public void run() {
      // The tree is changed on the Swing event thread, and invokeAndWait blocks the caller until
      // the child is added.
      add(dbcViolationP, dbcTag);
    }});

    return true;
  }

  /** Add a DbcViolationP under a particular category */
  void add(TreeObject to, int tag) {
    // Tag order is not child order: 4 is concurrency and 5 is assert. Any other tag goes to
    // Util.NYI.
    switch(tag) {
    case 1: // precondition
      preViolations.addChild(to);
      break;

    case 2: // postcondition
      postViolations.addChild(to);
      break;

    case 3: // class invariant
      invariantViolations.addChild(to);
      break;

    case 4: // concurrency
      concurrencyViolations.addChild(to);
      break;

    case 5: // assert
      assertViolations.addChild(to);
      break;

    default:
      Util.NYI();
      break;
    }
  }

  void updateProgressInfo(JB jb) {
    if (jb == null) return;
    super.updateProgressInfo(jb.getDynamicProgressStatus(),
                             jb.getDynamicProgressStatusError());
  }

  protected String toString0() { return ("Design by Contract Violations"); }

  protected boolean isEnabled() { return JtestLicense._optionWhiteBox; }

  protected void deleteChild0(int i) {
    super.deleteChild0(i);
    // Removing a child changes this folder's count, so the parent's multiplicity is recalculated
    // after every delete.
    recalculateParentMultiplicity();
  }

  public JPopupMenu getPopupMenu() {
    JPopupMenu ret = super.getPopupMenu();
    // The activate entry is only offered while the instrument-on-the-fly flag is off.
    if (!isInstrumentationEnabled()) {
      ret.add(new GMenuItem("Activate Automatic Instrumentation",
                            getParentFrame(),
                            new Thread() { public void run() {
                              activateInstrumentation(); }
                            }));
    }
    return ret;
  }

  private boolean isInstrumentationEnabled() {
    return
      GlobalParmsN.getInstance().getExecutionN().getInstrumentOnTheFlyN().getState();
  }

  final void activateInstrumentation() {
    if (warnIfFlagDisabled(GlobalParmsN.getInstance())) return;
  }

  /**
   * Returns true, after showing the message on the flag, when the flag is off.
   */
  private boolean warnIfFlagDisabled(ParmsN globalParmsN) {
    TreeObjectFlagP flag = globalParmsN.getExecutionN().getInstrumentOnTheFlyN();
    if (!flag.getState()) {
      flag.showMessage("Enable this flag to activate " +
                      "Automatic Instrumentation");
      return true;
    }
    return false;
  }

}
