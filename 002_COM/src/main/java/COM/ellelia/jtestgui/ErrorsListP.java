/*
 * Serves as the base for an error branch: a list of error entries, labelled by the subclass's
 * toString0 plus an optional status suffix. Progress updates replace the status text and notify
 * the tree. The filter falls back to the one held by the class parameters when none was given.
 * Bulk actions mark every child as corrected or ignored.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.HtmlStrings;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectVector;

import java.io.PrintWriter;

abstract class ErrorsListP 
  extends TreeObjectVector
{
  protected ClassParmsN _cpN;

  private JBErrorFilter _filter;
  private String statusText;
  
  ErrorsListP(ClassParmsN cpN, JBErrorFilter filter) {
    _cpN = cpN;
    _filter = filter;
  }

  protected void updateProgressInfo(int state, String details) {
    statusText = TestProgressN.getStatusString(state, details);
    nodeChanged();
  }

  /**
   * Returns the filter given at construction, or else asks _cpN, which must then be non-null.
   */
  protected JBErrorFilter getJBErrorFilter() {
    JBErrorFilter f = _filter;

    if (f == null) {
      f = _cpN.getJBErrorFilter();
    }

    return f;
  }

  protected void setAllToNotAnError() {
    int cnt = getChildCount();
    // Iterates from the last child to the first; every child must be an ErrorFoundP for the cast
    // to hold.
    for (int i = cnt - 1; i >= 0; i -= 1) {
      ((ErrorFoundP) getChildAt(i)).correct();
    }
  }

  protected void setAllToIgnoreThisOutcome() {
    int cnt = getChildCount();
    for (int i = cnt - 1; i >= 0; i -= 1) {
      ((ErrorFoundP) getChildAt(i)).ignore();
    }
  }

  protected abstract String toString0();
  
  public String toString() {
    String s = toString0();

    // A label L with status S reads "L: S"; with no status only the label is shown.
    if (statusText != null) {
      s += ": " + statusText;
    }

    return s;
  }

  protected boolean useBoldface() {
    return true;
  }

  protected boolean showMultiplicity() {
    return true;
  }
 
  //----------------------------------------------------------------
  // ToHtml interface
  //----------------------------------------------------------------
    
  public void print(PrintWriter pw, int depth, boolean html) {
    Util.underline(
      HtmlStrings.StringToHtml(toString() + ":", html), 
      pw, html
    );
    HtmlStrings.printHtmlBr(pw, html);
    printChilds(pw, html);
    
    // A separator line and break follow only lists that have children.
    if (getChildCount() > 0) {
      Util.sepLine(pw, html);
      HtmlStrings.printHtmlBr(pw, html);
    }
  }

}
