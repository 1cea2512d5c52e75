/*
 * Tree leaf for one recorded method call: it shows the call with its source line, and its popup
 * menu adds a View Source item that opens that line through the owning ClassParmsN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodCall;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

import javax.swing.JPopupMenu;

class MethodCallN extends ParmsLeafN {
  private int _sourceLine;
  private String _toString;
  public static final long serialVersionUID = -5814941509867320375L;

  private static class ViewSourceMI extends GMenuItem {
    private final MethodCallN methodCall;

    ViewSourceMI (MethodCallN methodCall) {
      super (JtestGUIRB.getString ("JtestCommon.ViewSource"), methodCall.getTreeObjectParentFrame ());
      this.methodCall = methodCall;
    }

    protected void action () {
      ClassParmsN cptp = methodCall.getClassParmsN ();
      cptp.showSourceLine (methodCall._sourceLine, methodCall);
    }

    protected String [] getHelp () {
      return super.getHelp ("ViewSource");
    }
  }

  MethodCallN(ClassParmsN parent, MethodCall m) {
    super(parent);
    _sourceLine = m.getSourceLine();
    // a source line of -2 is not shown
    if (_sourceLine != -2)
      _toString = Util.fourDigit(_sourceLine) + ":  ";
    else
      _toString = "";
    _toString += m.toString();
  }

  public String toString() {
    return _toString;
  }

  public JPopupMenu getPopupMenu () {
    JPopupMenu popupMenu = super.getPopupMenu ();
    popupMenu.add (new ViewSourceMI (this));
    return popupMenu;
  }
}
