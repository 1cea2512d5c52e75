/*
 * Shows a test-case failure as a branch node with the error icon and the failure's own text as its
 * label. Its children are the stack-trace node's children followed by the calling-sequence node,
 * when there is one. The three-argument constructor also sets an error flag with the failure
 * message. It builds the calling sequence through a fresh JBTestCaseP that is not linked to the
 * test-case tree.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBETCFailure;
import COM.ellelia.util.JBTestCase;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import javax.swing.Icon;

class JBETCFailureP
  extends TreeObjectBranch
{
  JBETCFailureP (JBETCFailure failure, ClassParmsN pN)
  {
    this.failure = failure;
    setExplicitErrorMessage (
      "It is an Specification Error");

    failure.getJBStackTrace ();
    stackTraceP =
      new JBStackTraceP (failure.getJBStackTrace (), pN);
  }

  JBETCFailureP (JBETCFailure failure, ClassParmsN pN, boolean viewFailure)
  {
    this (failure, pN);
    // Sets error flag level 2, carrying the failure's message.
    setErrorFlag (2, this.failure.getMessage ());

    JBTestCase testCase = failure.getJBTestCase ();
    JBTestCaseP parent = new JBTestCaseP (testCase, pN, false);
    // This node is not associated with a line in the Test Case nodes
    callingSequenceP =
      JBCallingSequenceP.make (
        null,
        testCase.getCallingSequenceNew (),
        parent);
  }

  public int getChildCount ()
  {
    int count = 0;

    if (callingSequenceP != null)
      count++;

    if (stackTraceP != null)
      count += stackTraceP.getChildCount ();

    return count;
  }

  public TreeObject getChildAt (int index)
  {
    // Indexes below the stack-trace count map to frames; any later index returns the calling
    // sequence, so with 3 frames index 3 is the sequence.
    if (stackTraceP != null
        && index < stackTraceP.getChildCount ())
      return stackTraceP.getChildAt (index);
    else
      return callingSequenceP;
  }

  public String toString ()
  {
    return failure.toString ();
  }


  protected String [] getHelp ()
  {
    return getHelp ("JBETCFailureP");
  }

  private JBETCFailure failure;
  private JBStackTraceP stackTraceP;
  private JBCallingSequenceP callingSequenceP;

  protected Icon getIcon()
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

  private static Class errorFoundPClass;
}
