/*
 * A tree branch that shows the total number of executed test cases, with exactly two children
 * holding the automatic and user-defined counts. update reads both counts from a JB, stores them
 * in the children, caches their sum for the label and calls nodeChanged. The popup adds the owning
 * class node's view-test-cases item when the view menu's test cases item is enabled, and a
 * disabled placeholder otherwise.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.IntValueN;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import javax.swing.JPopupMenu;

class TotalNumberOfTestCasesN extends TreeObjectBranch {
  private IntValueN _automaticN;
  private IntValueN _userDefinedN;
  private ClassParmsN _cpN;
  /**
   * Holds the sum cached by update and is 0 until update first runs.
   */
  private int _numTestCases;
  private GMenuItem _viewTestCasesMI;
  
  TotalNumberOfTestCasesN(ClassParmsN cpN) {
    _cpN = cpN;
    _automaticN = new AutomaticN(this);
    _userDefinedN = new UserDefinedN(this);
  }

  // Refreshes the automatic and user-defined counts from the given JB.
  void update(JB jb) {
    int automaticTestCases =     jb.getNumAutomaticTestCases();
    int userDefinedTestCases =   jb.getNumUserDefinedTestCases();
    _automaticN.setValue(automaticTestCases);
    _userDefinedN.setValue(userDefinedTestCases);
    // For example, 12 automatic and 3 user-defined test cases give 15 in the label.
    _numTestCases = automaticTestCases + userDefinedTestCases;
    nodeChanged();
  }
  
  public String toString() {
    return JtestGUIRB.getString("TotalNumberOfTestCasesN.Number_of_test_cases_executed")+' '+_numTestCases;
  }
  
  public int getChildCount() {
    return 2;
  }
  
  public TreeObject getChildAt(int index) {
    switch (index) {
    case 0:
      return _automaticN;
    case 1:
      return _userDefinedN;
    default:
      // Any index other than 0 or 1 goes to Util.NYI and then returns null.
      Util.NYI();
      return null;
    }
  }
  
  public JPopupMenu getPopupMenu() {
    JPopupMenu popup = super.getPopupMenu();
    // Without a class node, no view item is added at all.
    if (_cpN != null) {
      if (Main.getJtestUI().getViewMenu().getTestCasesMI().isEnabled()) {
        popup.add(_cpN.getViewTestCasesMI());
      } else {
        popup.add(getViewTestCasesMIDisabled());
      }
    }
    return popup;
  }

  /**
   * The disabled item is built on first use and then reused for every later popup.
   */
  private GMenuItem getViewTestCasesMIDisabled() {
    if(_viewTestCasesMI == null) {
      _viewTestCasesMI = new ViewTestCasesMIDisabled(this);
    }
    return _viewTestCasesMI;
  }
  
  private static class ViewTestCasesMIDisabled extends GMenuItem {
    private final TotalNumberOfTestCasesN _owner;

    ViewTestCasesMIDisabled(TotalNumberOfTestCasesN owner) {
      super(JtestGUIRB.getString("JtestCommon.ViewTestCase"), owner.getTreeObjectParentFrame());
      _owner = owner;
      setEnabled(false);
    }
  }
  
  private static class AutomaticN extends IntValueN {
    private final TotalNumberOfTestCasesN _owner;

    AutomaticN(TotalNumberOfTestCasesN owner) {
      super(JtestGUIRB.getString("JtestCommon.Automatic"));
      _owner = owner;
    }
    protected boolean isEnabled() {
      // The automatic count is enabled only when the white-box license option is set.
      return JtestLicense._optionWhiteBox;
    }
  }
  
  private static class UserDefinedN extends IntValueN {
    private final TotalNumberOfTestCasesN _owner;

    UserDefinedN(TotalNumberOfTestCasesN owner) {
      super(JtestGUIRB.getString("JtestCommon.UserDefined"));
      _owner = owner;
    }
    protected boolean isEnabled() {
      // The user-defined count is enabled only when the black-box license option is set.
      return JtestLicense._optionBlackBox;
    }
  }

}
