package zalmenix;

import COM.ellelia.util.CF.CF;
import COM.ellelia.util.FrameInfo;
import COM.ellelia.util.URuntimeException;

import java.io.PrintStream;

/**
 * Base class for <b>Zalmenix</b> exceptions,
 * which are thrown when contract violations occur.
 * <P>
 * Application code will not have to use this class;
 * it is merely here, so that it can be recognized as
 * the base class for the <b>Zalmenix</b> exceptions.
 *
 * @see PreException
 * @see PostException
 * @see InvariantException
 * @see AssertException
 * @see ConcurrencyException
 */
public class ContractException extends URuntimeException {

  //---------------------------------------------------------------------------
  protected void filterFrameReset() {
    _prevWasOrig = false;
    _isFirst = true;
  } // filterFrameReset

  //---------------------------------------------------------------------------
  protected FrameInfo filterFrame(FrameInfo finfo) {
    String cname = finfo.getClassName();
    if (cname == null) return finfo;

    String mname = finfo.getMethodName();

    if (mname.indexOf("$dbc$a") != -1) {
      return null;
    }

    if (_prevWasOrig) {
      _prevWasOrig = false;
      return null;
    }

    String origName = "$dbc$orig";
    if (mname.indexOf(origName) != -1) {
      mname = mname.substring(0, mname.length()-origName.length());
      finfo.setMethodName(mname);
      _prevWasOrig = true;
    }

    if (_isFirst) {
      _isFirst = false;
      _topIsAwtOrSwing = isAwtOrSwing(cname);
    }

    if (!_topIsAwtOrSwing && isAwtOrSwing(cname)) {
      return null;
    }

    return finfo;
  } // filterFrame

  //---------------------------------------------------------------------------
  private static boolean isAwtOrSwing(String cname) {
    return cname.startsWith("java.awt.") ||
           cname.startsWith("javax.swing.");
  } // isAwtOrSwing

  //---------------------------------------------------------------------------
  public String getTopLineMessage() {
    String msg = CF.plainClassname(getClass().getName());
    String getmsg = getMessage();
    if (getmsg != null) msg += ": "+getmsg;
    msg += ", in thread \""+getThreadName()+'"';
    return msg;
  } // getTopLineMessage

  //---------------------------------------------------------------------------
  public void showViolation(PrintStream out) {
    println(out, "Zalmenix: "+getTopLineMessage());
    printStackTraceFrames(out);
    if (this instanceof ConcurrencyException) {
      ConcurrencyException ce = (ConcurrencyException)this;
      ContractException cethread = ce.getAlreadyExecutingThread();
      if (cethread != null) {
        out.println("  Already executing in thread \""+
                    cethread.getThreadName()+'"');
        cethread.printStackTraceFrames(out);
      }
    }
  } // showViolation

  //---------------------------------------------------------------------------

  /**
   * No-argument constructor;
   * creates a new {@code ContractException}
   * with no message.
   */
  public ContractException() {
    super();
  } // ContractException constructor

  /**
   * Constructor;
   * creates a new {@code ContractException}
   * with a specified message.
   *
   * @param message The message for the new {@code ContractException}.
   */
  public ContractException(String message) {
    super(message);
  } // ContractException constructor

  private boolean _prevWasOrig;
  private boolean _isFirst;
  private boolean _topIsAwtOrSwing;

} // class ContractException
