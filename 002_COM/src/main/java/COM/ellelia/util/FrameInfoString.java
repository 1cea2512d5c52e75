/*
 * Keeps a stack frame line as unparsed text, which toString and printStackTrace output unchanged,
 * and getClassName returns null.
 */
package COM.ellelia.util;

/**
 * A stack frame line kept as a plain string
 */

public class FrameInfoString
    extends FrameInfo {

  private String _line;

  private static final long serialVersionUID = -1L;

  FrameInfoString(String line) {
    _line = line;
  }

  public String toString() {
    return _line;
  }

  void printStackTrace(Object out) {
    println(out);
  }

  public String getClassName() {
    return null;
  }

  public String getFullRelativeFilePath() {
    Util.NYI();
    return null;
  }
}
