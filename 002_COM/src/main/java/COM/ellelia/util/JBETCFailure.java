/*
 * Serializable record of a failed assertion: the test name, the message and, in newer formats, the
 * test case and stack trace. It renders itself as text for reports, optionally as HTML, and for a
 * log.
 */
package COM.ellelia.util;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.PrintWriter;

public class JBETCFailure extends u_Object {
  private String _testName;
  private String _message;

  private JBTestCase _testCase;

  private JBStackTrace _stackTrace;

  /**
   * At version 2 the test case was added at 1 and the stack trace at 2; readExternal skips the
   * fields that older data lacks and leaves them null.
   */
  protected int objectVersion () {
    return 2;
  }

  public String getTestName () {
    return _testName;
  }

  public String getMessage () {
    return _message;
  }

  public JBTestCase getJBTestCase () {
    return _testCase;
  }

  public JBStackTrace getJBStackTrace () {
    return _stackTrace;
  }

  public String toString () {
    // Example: name "t1" with message "x" gives "t1: assert failed: x"; an empty message drops the
    // suffix.
    String s = _testName + ": assert failed";
    if (!Util.isEmptyString(_message)) {
      s += ": " + _message;
    }
    return s;
  }

  protected void readExternal (u_ObjectInput in, int version) {
    _testName = in.readCharp();
    _message = in.readCharp();

    if (version > 0) {
      _testCase = (JBTestCase)in.readObject();
    }
    if (version > 1) {
      _stackTrace = (JBStackTrace)in.readObject();
    }
  }

  protected void writeExternal (u_ObjectOutput out) {
    out.writeCharp(_testName);
    out.writeCharp(_message);
    out.writeObject(_testCase);
    out.writeObject(_stackTrace);
  }

  //============ HTML ============================
  void writeReport (PrintWriter p, boolean runtimeJtest, boolean html,
                    ClassParmsN cp) {
    // Runtime reports get neither the separator line nor the stack trace, only the one-line
    // summary.
    if (!runtimeJtest) {
      Util.sepLine(p, html);
    }
    p.print(toString());
    HtmlStrings.printHtmlBr(p, html);
    if (!runtimeJtest && _stackTrace != null) {
      _stackTrace.writeReport(p, html, cp, 1);
    }
  }

  //============================================================
  void log (JLog log) {
    log.altSep();
    log.log(toString());
  }
}
