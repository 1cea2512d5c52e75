/*
 * Records one stub invocation: a description, the stack trace where it happened, and whether it
 * was a user stub or an auto stub. writeReport prints the shortened description after "User-Stub:"
 * or "Auto-Stub:", then the trace at indent level 2.
 */
package COM.ellelia.util;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.PrintWriter;

public class JBStubInvocation extends u_Object {
  private String _info;
  private JBStackTrace _stackTrace;
  private boolean _user;

  protected int objectVersion() {  return 1; }

  public String getInfo() { return shortenInfo(_info); }

  public JBStackTrace getStackTrace() { return _stackTrace; }

  public boolean isUser() {  return _user;  }

  void writeReport(
      final PrintWriter writer, 
      final boolean html, 
      final ClassParmsN parms) {
      final String indent = "    ";
      String indentInfo;
      if (_user) indentInfo = indent + "User";
      else indentInfo = indent + "Auto";
      writer.print(
          HtmlStrings.StringToHtml(indentInfo+"-Stub: "+ getInfo(), html));
      HtmlStrings.printHtmlBr(writer, html);
      _stackTrace.writeReport(writer, html, parms, 2);
  }

  /**
   * Strips a trailing ": returns void" and rewrites the first ".<init>" with a leading "new ". For
   * example, "java.lang.String.<init>(x): returns void" becomes "new java.lang.String(x)"; null
   * stays null.
   */
  private static String shortenInfo(String info) {
      if (info == null) return null;
      int infoLength = info.length();
      // strip a trailing ": returns void"
      final String postfix = ": returns void";
      final int postfixLength = postfix.length(); // 14
      // The strict > leaves a string that is exactly ": returns void" unchanged.
      if (infoLength > postfixLength && info.endsWith(postfix)) {
          info = info.substring(0, infoLength - postfixLength);
          infoLength -= postfixLength;
      }
      // replace: java.lang.String.<init>(
      //      with: new java.lang.String(
      final String initExpr = ".<init>";
      final int initExprLength = initExpr.length();
      if (infoLength > initExprLength) {
          final int initIndex = info.indexOf(initExpr);
          if (initIndex != -1) {
              // Only the first ".<init>" is rewritten. The end index uses infoLength, which has
              // already been reduced to match the stripped string.
              info = "new " +
                  info.substring(0, initIndex) + 
                  info.substring(initIndex + initExprLength, infoLength);
          }
      }
      return info;
  }

  protected void readExternal(final u_ObjectInput o, final int objectVersion) {
      _info = o.readCharp();
      _stackTrace = (JBStackTrace)o.readObject();
      // Version-0 streams carry no user flag, so _user is left unchanged.
      if (objectVersion > 0) _user = o.readBool();
  }

  protected void writeExternal(final u_ObjectOutput o) {
      o.writeCharp(_info);
      o.writeObject(_stackTrace);
      o.writeBool(_user);
  }

}
