/*
 * Tree branch that lists the test classes for one tested class. Its children live in a private
 * Vector, which the tree's insert and delete hooks keep in step. The popup menu can add a blank
 * test class for the user to name. When the class parameters give a tested class name, the menu
 * can also add that name plus "Test" as the default. addTestClass adds the default only if the
 * class resource resolves, the entry is not already listed and the new node's own check passes.
 * The check action also tries the default.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * <em>Project. Classes to Test. Test Classes</em>
 */
class TestClassesN extends ParmsBranchN {

  TestClassesN(ParmsN pN) {
    super(pN);
  }

  /**
   * True only while addDefaultTestClass runs; a nested call sees it and returns null, so only the
   * outermost call adds anything.
   */
  private boolean _inAddDefaultTestClass;

  /**
   * Adds the default test class; re-entrant calls return null at once.
   */
  String addDefaultTestClass() {
    if (_inAddDefaultTestClass) return null;
    _inAddDefaultTestClass = true;
    try {
      String errMsg = addTestClass();
      return errMsg;
    } finally {
      // Cleared in finally so an exception from addTestClass cannot leave later calls blocked for
      // good.
      _inAddDefaultTestClass = false;
    }
  }

  /** 
   * <i>Returns a meaningful error message or null if success.</i>
   */
  private String addTestClass() {   
    ParmsN cpN = getClassParmsN ();
    // With no class parms node, null is returned: nothing is added and no error is reported.
    if (cpN == null) return null;
    String testedClassName = getTestedClassName () ;
    if (testedClassName == null) {
      return "Need to specify \"Class Name\" in \"Class Testing UI\"";
    }
    // For example, a tested class "Foo" gives "FooTest", which must be found through the class
    // parms resource lookup.
    String testClassName = testedClassName + "Test";
    if (cpN.getClassResource (testClassName) == null) {
      return "Class \"" + testClassName + "\" not found";
    }
    // The node is built first so contains can compare it against the existing children.
    TestClassN testN = new TestClassN (cpN, testClassName);
    if (contains (testN))
      return "Class \"" + testClassName + "\" is already in the list.";

    // The new node's own check runs with this branch passed in, before it is attached; any message
    // aborts and nothing is added.
    String errMsg = testN.checkMeAction0 (false, this);
    if (errMsg != null) return errMsg;

    addChild (testN);
    return null;
  }

  private String getTestedClassName () {
    ClassParmsN cpN = getClassParmsN ();
    if (cpN == null) return null;
    return cpN.getClassName ();
  }

  int getTestClassCount () {
    return getChildCount ();
  }

  /**
   * The cast assumes every child is a TestClassN; i runs from 0 to getTestClassCount() - 1.
   */
  String getTestClassName (int i) {
    TestClassN testN = (TestClassN) getChildAt (i);
    return testN.getClassName ();
  }

  /**
   * Holds the children in tree order; insertChild0 and deleteChild0 edit it by index, and
   * getChildCount and getChildAt read it.
   */
  private Vector _testClasses = new Vector();
  private static final long serialVersionUID = -1;

  protected void insertChild0 (TreeObject child, int i) {
    _testClasses.insertElementAt (child, i);
  }
  protected void deleteChild0 (int i) {
    _testClasses.removeElementAt (i);
  }
  public int getChildCount() {return _testClasses.size ();}
  public TreeObject getChildAt(int i) {
    return (TreeObject) _testClasses.elementAt(i);
  }

  public String toString () {return JtestGUIRB.getString("JtestCommon.TestClasses");}

  protected boolean showMultiplicity() {return true;}

  public JPopupMenu getPopupMenu() {
    JPopupMenu pMenu = super.getPopupMenu();
    JMenuItem  mItem = new JMenuItem (JtestGUIRB.getString("TestClassesN.Add_Test_Class"));
    mItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // A blank entry is added and put straight into editing so the user can type its class
        // name.
        TestClassN textN = new TestClassN (_pN);
        addChild (textN);
        textN.startEditing ();
        setDirty ();
      }
    });
    pMenu.add (mItem);

    // The default-class item appears only when a tested class name is known.
    String testedClassName = getTestedClassName ();
    if (testedClassName != null) {
      pMenu.addSeparator ();
      String miLab = JtestGUIRB.getString("TestClassesN.Add")
           + testedClassName
           + JtestGUIRB.getString("TestClassesN.TestTestClass");
      mItem = new GMenuItem (miLab, getParentFrame(),
        new Thread() {
          public void run() {
            String errMsg = addDefaultTestClass ();
            // On error the message is shown, and neither checkMe nor setDirty runs.
            if (errMsg != null) {
              showErrorMessage (errMsg);
              return;
            }
            checkMe ();  
            setDirty ();
          }
        }// inner class
      );
      pMenu.add (mItem);
    }

    return pMenu;
  }

  protected boolean showRedFlagOnly () {return true;}
  protected boolean isCheckable () {return true;}

  /**
   * Adds the default test class as part of the check.
   */
  protected String checkMeAction0 (boolean isForRun) {
    // The result is dropped and null is returned, so a missing or duplicate default never makes
    // this check fail.
    addDefaultTestClass ();
    return null;
  }
}
