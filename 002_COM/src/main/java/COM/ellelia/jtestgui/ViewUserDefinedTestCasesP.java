/*
 * Tree branch for user defined test cases with a fixed pair of children: the
 * JBUserDefinedTestCasesP node at index 0 and a NewViewTestClassesP built from the ClassParmsN at
 * index 1. updateTestClasses forwards the list of unmatched classes to that second child.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import java.util.Vector;

class ViewUserDefinedTestCasesP extends TreeObjectBranch
{
  private JBUserDefinedTestCasesP userDefinedP;
  private TreeObject childView;
  //
  // User defined testcases
  //

  ViewUserDefinedTestCasesP (ClassParmsN cpN, JBUserDefinedTestCasesP userDefinedP)
  {
    this.userDefinedP = userDefinedP;
    childView = new NewViewTestClassesP (cpN);
  }

  void updateTestClasses (Vector unmatchedClasses)
  {
    // Returns without an update unless the child is a NewViewTestClassesP, which makes the cast
    // below valid.
    if (childView == null || !(childView instanceof NewViewTestClassesP))
    {
      return;
    }
    ((NewViewTestClassesP) childView).update (unmatchedClasses);
  }

  JBUserDefinedTestCasesP getUserDefinedP ()
  {
    return userDefinedP;
  }

  public int getChildCount ()
  {
    // Always two, matching the cases in getChildAt; any other index reports NYI and returns null.
    return 2;
  }

  public TreeObject getChildAt (int i)
  {
    switch (i)
    {
    case 0:
      return userDefinedP;

    case 1:
      return childView;

    default:
      Util.NYI ();
      return null;
    }
  }

  //----------------------------------------------------------------------
  // Tree node interface
  //----------------------------------------------------------------------
  public String toString ()
  {
    // The label is a fixed localized string and doesn't depend on the children.
    return JtestGUIRB.getString ("RunTestCasesP.UserDefinedTestCases");
  }

  protected boolean showMultiplicity ()
  {
    return true;
  }

  protected boolean useBoldface ()
  {
    return true;
  }
}
