/*
 * Shows a test case's calling sequence as a "Test Case Input" tree node whose children are built
 * lazily on first expansion. A node is made from either text or a JBCallingSequence; when both are
 * given, the sequence is used. Text becomes one line node per line. Sequence elements become line
 * nodes for u_String, stub-invocation nodes for JBStubInvocation, and user-event nodes for
 * JBUserEvent. For test cases that are not user-defined, the popup adds a Java-source viewer item,
 * plus a debugger item in development mode.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBCallingSequence;
import COM.ellelia.util.JBStubInvocation;
import COM.ellelia.util.JBUserEvent;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.cobj.u_String;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectArray;
import COM.ellelia.util.tree.TreeObjectString;

import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * This class displays the calling-sequence of a test-case.
 *
 * @see COM.ellelia.util.JBCallingSequence
 */
class JBCallingSequenceP
  extends TreeObjectArray
{
  // This node can be created from a String or from a JBCallingSequence.

  private JBCallingSequenceP (String text, JBCallingSequence seq, JBTestCaseP jbtcP)
  {
    this.text = text;
    sequence = seq;
    _jbtcP = jbtcP;
    // The node starts with no children; loadChildren fills the array on first expansion.
    _array = new TreeObject [0];
  }

  static JBCallingSequenceP make (String text, JBCallingSequence seq, JBTestCaseP jbtcP)
  {
    // Returns null when there is neither text nor a sequence, so callers must allow for no node.
    return text == null && seq == null
      ? null
      : new JBCallingSequenceP (text, seq, jbtcP);
  }

  public String toString()
  {
    return
      JtestGUIRB.getString("JBCallingSequenceP.Test_Case_Input");
  }

  public void print (java.io.PrintWriter out, int indent, boolean crossLink)
  {
    out.println (
      JtestGUIRB.getString("JBCallingSequenceP.For_calling_sequence"));
    // Children are printed two columns further in than the header line.
    printChilds (out, indent + 2, crossLink);
  }

  public JPopupMenu getPopupMenu()
  {
    JPopupMenu popupMenu = super.getPopupMenu ();

    // User-defined test cases get only the superclass popup items.
    if (! _jbtcP.getJBTestCase ().isUserDefined ())
    {
      popupMenu.add (new ViewTCJavaSrcMI (_jbtcP,
                                          getParentFrame ()));

      if (Util.isDevelopment ())
      {
        popupMenu.addSeparator ();
        popupMenu.add (new RunDebuggerMI (_jbtcP));
      }
    }

    return popupMenu;
  }

  private class LineN
    extends TreeObjectString
  {
    private LineN (String line)
    {
      super (line);
    }

    protected Icon getIcon()
    {
      // The SrcInfoN class is looked up by name once and cached in a static field, so line nodes
      // share its default icon.
      return
        getIconDefault (
          srcInfoNClass != null
          ? srcInfoNClass
          : (srcInfoNClass = classForName ("COM.ellelia.jtestgui.SrcInfoN")));
    }

    protected String [] getHelp ()
    {
      return getHelp ("InputCallLine");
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
         // A missing class is rethrown as NoClassDefFoundError, so getIcon needs no checked
         // exception.
         throw new java.lang.NoClassDefFoundError (ex.getMessage ());
       }
    }

    private static Class srcInfoNClass;
  }

  protected void nodeExpanded()
  {
    // Guards against repeated expansion inserting the same children a second time.
    if (_nodeExpanded)
      return;
    _nodeExpanded = true;
    loadChildren ();
  }

  protected boolean isLeaf()
  {
    // Always reports non-leaf so the tree shows an expander before any child is loaded.
    return false;
  }

  private void loadChildren ()
  {
    if (sequence != null)
      loadSequenceElements ();
    else
      loadTextLines ();
  }

  private void loadTextLines ()
  {
    // The text is split on newlines by Util.makeParagraph, and each piece becomes one LineN
    // inserted in order.
    String lines[] = Util.makeParagraph (text, "\n", -1);
    final int length = lines.length;

    _array = new TreeObject [length];

    for (int i = 0; i < length; i++)
    {
      _array [i] = new LineN (lines [i]);
      insertChild (_array [i], i);
    }
  }

  private void loadSequenceElements ()
  {
    Vector elements = sequence.getElements ();

    // A sequence with no element vector leaves the node with no children.
    if (elements == null)
      return;

    final int length = elements.size ();

    _array = new TreeObject [length];

    for (int i = 0; i < length; i++)
    {
      Object element = elements.elementAt (i);

      if (element instanceof u_String)
        _array [i] = new LineN (((u_String) element).getValue ());
      else if (element instanceof JBStubInvocation)
        _array [i] = new JBStubInvocationN ((JBStubInvocation) element,
                                         _jbtcP.getClassParmsN ());
      else if (element instanceof JBUserEvent)
        _array [i] = new JBUserEventN ((JBUserEvent) element);
      else
        Util.NYI (element != null ? element.toString () : "null");

      insertChild (_array [i], i);
    }
  }

  private String text;
  private JBCallingSequence sequence;
  private JBTestCaseP _jbtcP;
  private boolean _nodeExpanded;
}
