/*
 * Stores one suppression rule as a fixed four-slot Vector holding class, method, exception name
 * and comment, in that order. Rules are built from field values, from a JBCSuppression, or from an
 * exception's stack trace by make; contains checks them with Regexp.matches.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.JBCSuppression;
import COM.ellelia.util.JBException;
import COM.ellelia.util.JBSrcInfo;
import COM.ellelia.util.JBStackTrace;
import COM.ellelia.util.Regexp;

import java.awt.Frame;
import java.io.Serializable;
import java.util.Vector;

class Suppression extends Vector implements Serializable {
  public static final long serialVersionUID = 5517161207450787227L;

  Suppression(String cl, String methodName, String exName, String comment) {
    this();
    setCl(cl);
    setMethod(methodName);
    setException(exName);
    setComment(comment);
  }

  Suppression(JBCSuppression jbcSuppression) {
    this (jbcSuppression.getCl(), jbcSuppression.getMethod (),
          jbcSuppression.getException (), jbcSuppression.getComment ());
  }
  
  /**
   * setSize(4) fills all four slots with null, so the setters' setElementAt calls on indexes 0 to
   * 3 work.
   */
  private Suppression() {
    super(4);
    setSize(4);
  }

  /**
   * Uses the stack frame for cl, falling back to the last frame. A trace that is missing or empty
   * gets placeholder names, while no usable frame shows a dialog and returns null.
   */
  static Suppression make(JBException e, String cl, Frame parent) {
   Suppression result = new Suppression();
    result.setException(e.getName());
    JBStackTrace trace = e.getStackTrace();
  	if (trace == null || trace.getLength() == 0) {
      result.setCl("<unknown-class>");
      result.setMethod("<unknown-method>");
      return result;
  	}
 
    JBSrcInfo site = trace.getSrcInfoFor (cl);
    if (site == null && trace.getLength () > 0) 
      site = trace.getSrcInfo (trace.getLength () - 1);
    if (site == null) {
      new ErrorMsgDialog(parent, "Cannot suppress");
      return null;
    }
  
    result.setCl(site.getMethodClassName());
    result.setMethod(site.getMethodName());
  
    return result;
  }
  
  String getCl() {return (String)elementAt(0);}
  String getMethod() {return (String)elementAt(1);}
  String getException() {return (String)elementAt(2);}
  String getComment () {return (String)elementAt (3);}

  private void setCl(String s) {setElementAt(s, 0);}
  private void setMethod(String s) {setElementAt(s, 1);}
  private void setException(String s) {setElementAt(s, 2);}
  private void setComment(String s) {setElementAt (s, 3);}
  
  /**
   * The comment is appended to method only when the stored method has a '(' signature.
   */
  boolean contains(String cl, String method, String exName, String comment) {
    if (!Regexp.matches(getCl(), cl))
      return false;
    if (!Regexp.matches(getException(), exName))
      return false;

    String methodComment = method;
    if (getSignature(getMethod()) != null)
      methodComment += comment;

    if (!Regexp.matches(getMethod(), methodComment))
      return false;

    return true;
  }

  /**
   * Returns the text from the first '(' to the end, e.g. "f(int)" gives "(int)", or null if there
   * is no '('.
   */
  private static String getSignature(String s) {
    int i = s.indexOf('(');
    if (i == -1)
      return null;
    return s.substring (i, s.length());
  }
}
