/*
 * Wraps one stub invocation record as a tree node whose children are the frames of its stack
 * trace. The constructor builds a stack-trace branch from the invocation's trace when there is
 * one. From that branch it keeps the top frame that carries source information. Child count and
 * lookup go to that branch, and the saved frame supplies the source path and line used by the
 * popup items and by selection.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.EditSourceMI;
import COM.ellelia.util.JBStackTrace;
import COM.ellelia.util.JBStubInvocation;
import COM.ellelia.util.SourceInfoIF;
import COM.ellelia.util.Util;
import COM.ellelia.util.ViewSourceMI;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

class JBStubInvocationN
  extends TreeObjectBranch
  implements SourceInfoIF {

  private JBStubInvocation _invocation;
  private JBStackTraceP _stackTraceP;
  private JBSrcInfoP _srcInfoP;

  // -----------------------------------------------------
  JBStubInvocationN(JBStubInvocation invocation,
    ClassParmsN cpN) {
    super();
    _invocation = invocation;

    JBStackTrace stackTrace = _invocation.getStackTrace();
    if (stackTrace != null)
      _stackTraceP = new JBStackTraceP(stackTrace, cpN);

    // _stackTraceP stays null when the invocation has no trace, so _srcInfoP is then null too and
    // the node reports no children.
    if (_stackTraceP != null)
      _srcInfoP = _stackTraceP.topJBSrcInfoWithInfo();
  }

  // -----------------------------------------------------
  public int getChildCount() {
    if (_stackTraceP != null)
      return _stackTraceP.getChildCount();
    else
      return 0;
  }

  // -----------------------------------------------------
  public TreeObject getChildAt(int index) {
    return _stackTraceP.getChildAt(index);
  }

  // -----------------------------------------------------
  public String toString() {
    return _invocation.getInfo();
  }

  // -----------------------------------------------------
  public Icon getIcon() {
    // User-defined invocations use a resource key with the _UD suffix, and getHelp picks its key
    // by the same test.
    if (_invocation.isUser())
      return Util.getIcon("JBStubInvocationN_UD");
    else
      return Util.getIcon("JBStubInvocationN");
  }

  // -----------------------------------------------------
  public String[] getHelp() {
    if (_invocation.isUser())
      return getHelp("JBStubInvocationN_UD");
    else
      return getHelp("JBStubInvocationN");
  }

  // -----------------------------------------------------
  public JPopupMenu getPopupMenu() {
    JPopupMenu popup = super.getPopupMenu();

    // The view and edit source items are added only when the constructor found a frame with source
    // information.
    if (_srcInfoP != null) {
      popup.add(new ViewSourceMI(this, JtestUI.getSourceWin()));
      popup.add(new EditSourceMI(this));
    }
    return popup;
  }

  // -----------------------------------------------------
  protected void selected() {
    ViewSourceMI.nodeSelected(this, JtestUI.getSourceWin());
  }

  // -----------------------------------------------------
  public String getAbsolutePath() { // of source file
    return _srcInfoP.getAbsolutePath();
  }

  // -----------------------------------------------------
  public int getLine() {
    return _srcInfoP.getInfo().getLine();
  }
}
