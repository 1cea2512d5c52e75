/*
 * Shows an uncaught runtime exception or a Design by Contract violation from a test case as a
 * branch node with the error icon. The node's error message is chosen by the exception's isDBC
 * flag. Its children are the frames of a stack-trace node, taken from a temporary JBExceptionP,
 * followed by the calling-sequence node. The child count is computed once in the constructor and
 * cached.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBETCURE;
import COM.ellelia.util.JBException;
import COM.ellelia.util.JBTestCase;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import javax.swing.Icon;

class JBETCUREP
  extends TreeObjectBranch
{
  JBETCUREP (JBETCURE error, ClassParmsN pN)
  {
    JBException ex = error.getJBException ();
    // Only the stack-trace node of the temporary exception node is kept.
    stackTraceP = new JBExceptionP (ex, pN, null).getStackTraceP();
    this.error = error;

    if (ex.isDBC ())
    {
      setExplicitErrorMessage (
        "Is a Design by Contract Violation");
    }
    else
    {
      setExplicitErrorMessage (
        "Is an Uncaught Runtime Exception");
    }

    JBTestCase testCase = error.getJBTestCase ();
    JBTestCaseP parent = new JBTestCaseP (testCase, pN, false);
    // This node is not associated with a line in the Test Case nodes
    callingSequenceP =
      JBCallingSequenceP.make (
        null,
        testCase.getCallingSequenceNew (),
        parent);

    // Cached here, so getChildCount does not recount; the number fixed here is the one the tree
    // sees.
    _childCount = countChildren ();
  }

  private int countChildren ()
  {
    // One slot is always counted for the calling sequence, even when make returned null for it.
    int count = 1; // for callingSequenceP

    if (stackTraceP != null)
      count += stackTraceP.getChildCount ();

    return count;
  }

  public int getChildCount ()
  {
    return _childCount;
  }

  public TreeObject getChildAt (int index)
  {
    // The last index is the calling sequence; with 2 frames the count is 3, indexes 0 and 1 are
    // frames and index 2 is the sequence.
    if (index == _childCount - 1)
      return callingSequenceP;
    else
      return stackTraceP.getChildAt (index);
  }

  public String toString ()
  {
    return error.toString ();
  }

  protected String [] getHelp()
  {
    return getHelp ("JBETCUREP");
  }

  protected Icon getIcon ()
  {
    return
    getIconDefault (
      errorFoundPClass != null
      ? errorFoundPClass
      : (errorFoundPClass = classForName ("COM.ellelia.jtestgui.ErrorFoundP")));
  }

  // Resolves the class whose default icon is used for this node.

  private static Class classForName (String className)
  {
    try
     {
       return Class.forName (className);
     }
     catch (ClassNotFoundException ex)
     {
       throw new java.lang.NoClassDefFoundError (ex.getMessage ());
     }
  }

  private JBETCURE error;
  private JBStackTraceP stackTraceP;
  private JBCallingSequenceP callingSequenceP;
  private int _childCount;
  private static Class errorFoundPClass;
}
