/*
 * Tree node for one regression error of a test case. It binds to the outcome at index i of that
 * case and shows it as its only child. Its label joins the method name, the outcome and any error
 * message. Its menu finds the method by name and type in the class file and highlights this error
 * there. Printing writes the outcome and message, then the children.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.io.PrintWriter;

import javax.swing.JPopupMenu;

class RegressionErrorP extends ErrorFoundP {

  RegressionErrorP(JBTestCaseP jbTestCaseP, int i, ClassParmsN classParmsN0) {
    super(jbTestCaseP, classParmsN0);
    // i indexes the test case's outcomes, and the child there must be an OutcomePIF or the cast
    // fails.
    setOutcome((OutcomePIF)jbTestCaseP.getOutcomesP().getChildAt(i));
  }


  // display

  public int getChildCount() {
    // One child, the outcome's tree object, unless demoedOut() hides it.
    return demoedOut() ? 0 : 1;
  }
  public TreeObject getChildAt(int i) {
    // assuming i==0
    return outcome.getTreeObject();
  }

  /**
   * Example: method foo, outcome text X and message M give "foo: X (M)"; a null message gives
   * "foo: X".
   */
  public String toString() {
    String ret0 = outcome.toString();
    String errMsg = outcome.getErrorMessage();
    String ret1 =
      (errMsg == null) ? ret0 :
      ret0 + " (" + errMsg + ")";
    return getMethodName() + ": " + ret1;
  }


  // collapse
  protected void nodeExpanded() {
    // The transient flag makes children expand once per node; after deserialization it is false
    // again.
    if ( expanded ) return;
    expandChilds();
    this.expanded = true;
  }

  private transient boolean expanded = false;

  // menu

  public JPopupMenu getPopupMenu() {
    JPopupMenu ret = super.getPopupMenu();
    ret.addSeparator();
    ret.add(new GMenuItem(
      JtestGUIRB.getString("JtestCommon.ViewSource"),
        getParentFrame(),
        new Thread() {
          public void run() {
            // The Thread handed to GMenuItem carries the action: the method is looked up by name
            // and type descriptor so its source view can highlight this error.
            String mName = _jbtcP.getMethodName();
            String mType = _jbtcP.getMethodType();
            MethodInfo method = _cpN.getClassFile().getMethod(mName,mType);
            MethodPImpl methodP = new MethodPImpl(_cpN,method);
            methodP.highlight(RegressionErrorP.this);
          }
        }
     ));
    return ret;
  }


  // print

  public void print(PrintWriter pw, int i, boolean html) {
    Util.sepLine(pw);
    // Unlike toString, the message is printed even when it is null, which gives "(null)".
    pw.print(HtmlStrings.StringToHtml(
        getOutcome().toString()
        + " (" + getOutcome().getErrorMessage() + ")" ,html));
    HtmlStrings.printHtmlBr(pw, html);
    Util.sepDashLine(pw,html);
    printChilds(pw,i,html);
  }


}
