/*
 * Presents one test case as a bold tree branch with a calling-sequence child and an outcomes
 * child, both built in the constructor from the wrapped test case data. Key and method lookups go
 * to the wrapped test case, and outcome lookups go to the outcomes branch. The first expansion
 * after the tree is filled also expands the children, and a transient flag that fillingTree clears
 * keeps track of this. The popup adds delete plus two items that set every outcome state of this
 * case, and delete removes the test case from the parent method branch's case list.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JBTestCase;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectDeleteMI;

import javax.swing.JPopupMenu;

// has children: JBCallingSequenceP, JBOutcomesP (optional)
// ---------------------------------------------------
class JBTestCaseP
  extends ParmsBranchN {
  public static final long serialVersionUID = -6592695023613542934L; 
  private JBOutcomesP _outcomesP;
  private JBCallingSequenceP _callingSequenceP;
  private JBTestCase _JBTestCase;
  private ClassParmsN _cpN;
  private boolean _isReferenceCase;

  /**
   * Being transient, the flag is false again after deserialization, so the first expansion then
   * expands the children once more.
   */
  private transient boolean _childrenExpanded;

  // -----------------------------------------------------
  JBTestCaseP(JBTestCase jbtc,
    JBTestCasesP cases) {
    // A case made under a test-cases branch takes the class node from it, and it counts as a
    // reference case exactly when that branch reports generated cases.
    this(jbtc, cases.getClassParmsN(),
      cases.isGenerated());
  }

  // ---------------------------------------------------
  JBTestCaseP(JBTestCase jbtc,
    ClassParmsN cpN) {
    // Without a parent branch to ask, the case is never treated as a reference case.
    this(jbtc, cpN, false);
  }

  // ---------------------------------------------------
  JBTestCaseP(JBTestCase jbtc,
    ClassParmsN cpN,
    boolean isReference) {
    super(cpN);
    _JBTestCase = jbtc;
    _cpN = cpN;
    _isReferenceCase = isReference;

    // The outcomes branch is created here in every constructor path, so getChildCount reports two
    // children for any case built by these constructors.
    _outcomesP = new JBOutcomesP(this, _cpN);
    _callingSequenceP = JBCallingSequenceP.make(jbtc.getCallingSequence(), jbtc.getCallingSequenceNew(), this);
  }

  // -----------------------------------------------------
  JBTestCase getJBTestCase() {
    return _JBTestCase;
  }

  // -----------------------------------------------------
  boolean isReferenceCase() {
    return _isReferenceCase;
  }

  // -----------------------------------------------------
  JBOutcomesP getOutcomesP() {
    return _outcomesP;
  }

  // -----------------------------------------------------
  ExceptionOutcomeP getExceptionOutcomeP() {
    // Returns null instead of failing when there is no outcomes branch; getOutcomeP follows the
    // same rule.
    if (_outcomesP == null)
      return null;
    else
      return _outcomesP.getExceptionOutcomeP();
  }

  // -----------------------------------------------------
  JBCallingSequenceP getCallingSequenceP() {
    return _callingSequenceP;
  }

  // -----------------------------------------------------
  OutcomePIF getOutcomeP(String key) {
    if (_outcomesP == null)
      return null;
    else
      return _outcomesP.getOutcomeP(key);
  }

  // -----------------------------------------------------
  String getMethodName() {
    return _JBTestCase.getMethodName();
  }

  // -----------------------------------------------------
  String getMethodType() {
    return _JBTestCase.getMethodType();
  }

  // -----------------------------------------------------
  String getMethodKey() {
    return _JBTestCase.getMethodKey();
  }

  // -----------------------------------------------------
  String getKey() {
    return _JBTestCase.getKey();
  }

  // ---------------------------------------------------
  public int getChildCount() {
    // Children are ordered with the calling sequence first and the outcomes second, and getChildAt
    // uses the same order.
    if (_outcomesP != null)
      return 2;
    else
      return 1;
  }

  // -----------------------------------------------------
  public TreeObject getChildAt(int i) {
    switch (i) {
      case 0:
        return _callingSequenceP;
      case 1:
        return _outcomesP;
      default:
        Util.NYI();
        return null;
    }
  }

  // ---------------------------------------------------
  public String toString() {
    // Numbers the case by its position among its siblings, counting from 1, so the third child
    // shows the test-case label followed by 3.
    return JtestGUIRB.getString("JBTestCaseP.TestCase") + " " + (this.getIndexInParent()+1);
  }

  // ---------------------------------------------------
  protected boolean useBoldface() {
    return true;
  }

  // ---------------------------------------------------
  protected void nodeExpanded() {
    // if children not prediscovered, and tree expanded just now,
    // have all children expanded
    if (_childrenExpanded) return; // already was here

    expandChilds();
    _childrenExpanded = true;
  }

  // ---------------------------------------------------
  protected void fillingTree() {
    // Clearing the flag lets the next nodeExpanded call expand the children again after the tree
    // is refilled.
    _childrenExpanded = false;
  }

  // ---------------------------------------------------
  public JPopupMenu getPopupMenu() {
    JPopupMenu popup = super.getPopupMenu();
    popup.add(new TreeObjectDeleteMI(this));
    
    popup.addSeparator();
    // Both items are given this same case, and their actions apply setAllStates to its outcomes
    // branch.
    popup.add(new IgnoreMI(this, this));
    popup.add(new DoNotIgnoreMI(this, this));
    
    return popup;
  }

  // ---------------------------------------------------
  private static class IgnoreMI extends GMenuItem {
    private final JBTestCaseP _owner;
    private JBTestCaseP _jbtcP;
    IgnoreMI(JBTestCaseP owner, JBTestCaseP jbtcP) {
      super(JtestGUIRB.getString("JBTestCaseP.Ignore_this_Test_Case"), owner.getParentFrame());
      _owner = owner;
      _jbtcP = jbtcP;
    }
    protected void action() {
      // 3: user chose to ignore
      _jbtcP.getOutcomesP().setAllStates(3);
    }
  }
  // ---------------------------------------------------
  private static class DoNotIgnoreMI extends GMenuItem {
    private final JBTestCaseP _owner;
    private JBTestCaseP _jbtcP;
    DoNotIgnoreMI(JBTestCaseP owner, JBTestCaseP jbtcP) {
      super(JtestGUIRB.getString("JBTestCaseP.DoNotIgnore_this_TestCase"), owner.getTreeObjectParentFrame());
      _owner = owner;
      _jbtcP = jbtcP;
    }
    protected void action() {
      // 0: user chose not to ignore
      _jbtcP.getOutcomesP().setAllStates(0);
    }
  }

  // ---------------------------------------------------
  protected void delete() {
    ((JBMethodTestCasesP) getParent()).getCases().remove(_JBTestCase);
  }

} // JBTestCaseP
