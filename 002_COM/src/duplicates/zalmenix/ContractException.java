package zalmenix;

import COM.ellelia.util.CF.CF;
import COM.ellelia.util.FrameInfo;
import COM.ellelia.util.URuntimeException;

import java.io.PrintStream;

/** Base class for runtime exceptions that report contract violations.
 */
public class ContractException extends URuntimeException {

  /** Makes a runtime exception. */
  public ContractException() {
    super();
  }

  /** Makes a runtime exception.
   * @param message Descriptive message for exception.
   */
  public ContractException(String message) {
    super(message);
  }

  protected void filterFrameReset() {
    _prevWasOrig = false;
    _isFirst = true;
  }

  /** Filters and transforms the detail frames of a trace.
   * Frames from <code>$dbc$a</code> methods are hidden.
   * <code>$dbc$orig</code> suffixes are removed, and the frame
   * following such a method is hidden.
   * AWT and Swing internal frames are hidden too, unless
   * the top frame is also an AWT or Swing one.
   * @param   info Detail frame of trace.
   * @return  The supplied <code>FrameInfo</code> maybe with
   *          the method name converted, or <code>null</code>
   *          if this frame should not be shown.
   */
  protected FrameInfo filterFrame(FrameInfo info) {
    String cls = info.getClassName();
    if (cls == null) return info;
    String method = info.getMethodName();
    if (method.indexOf("$dbc$a") != -1) return null;
    if (_prevWasOrig)  {
      _prevWasOrig = false;
      return null;
    }
    String suffix = "$dbc$orig";
    if (method.indexOf(suffix) != -1)  {
      info.setMethodName(method.substring(0, method.length() - suffix.length()));
      _prevWasOrig = true;
    }
    if (_isFirst) {
      _isFirst = false;
      _topIsAwtOrSwing = isAwtOrSwing(cls);
    }
    if (!_topIsAwtOrSwing && isAwtOrSwing(cls)) return null;
    return info;
  }


  private static boolean isAwtOrSwing(String cls) {
    return cls.startsWith("java.awt.") || cls.startsWith("javax.swing.");
  }
  private boolean _prevWasOrig;
  private boolean _isFirst;
  private boolean _topIsAwtOrSwing;

  /** Returns the first line of a description of the violation.
   * Does not end in a newline character.
   * @return The first line of a description of the violation.
   * @see   #showViolation
   */
  public String getTopLineMessage() {
    String name = CF.plainClassname(getClass().getName());
    String message = getMessage();
    if (message != null)
      name += ": " + message;
    name += ", in thread \"" + getThreadName() + '"';
    return name;
  }


  /** Prints a description of the violation.
   * @param   out Stream to print the description to.
   * @see   #getTopLineMessage
   */
  public void showViolation(PrintStream out) {
    println(out, "Zalmenix: " + getTopLineMessage());
    printStackTraceFrames(out);
    if (this instanceof ConcurrencyException) {
      URuntimeException e = ((ConcurrencyException)this).getAlreadyExecutingThread();
      out.println("  Already executing in thread \"" + e.getThreadName() + '"');
      e.printStackTraceFrames(out);
    }
  }

}
