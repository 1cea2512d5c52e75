/*
 * Serializable record of a test that ended in an exception: the test name, the JBException and,
 * from version 1, the test case. The exception drives everything else here: frequency counting,
 * the DBC check, the text form and filtered report output. writeIfURE and writeIfDBC write the
 * exception's report only when it matches the filter, and return whether they did.
 */
package COM.ellelia.util;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.PrintWriter;

public class JBETCURE extends u_Object {
  private String _testName;
  private JBException _exception;

  // revision 1
  private JBTestCase _testCase;

  protected int objectVersion () {
    return 1;
  }

  public String getTestName () {
    return _testName;
  }

  public JBException getJBException () {
    return _exception;
  }

  public JBTestCase getJBTestCase () {
    return _testCase;
  }

  // ============= FREQUENCIES ==============
  void addFrequencies (FrequenciesTable t) {
    // A null exception adds nothing to the table.
    if (_exception != null) {
      _exception.addToFrequencies(t);
    }
  }

  // ======================= DBC ==========================
  public boolean isDBC () {
    return _exception.isDBC();
  }

  public String toString () {
    return _testName + ": "
           + _exception.getFullMessage();
  }

  protected void readExternal (u_ObjectInput in, int version) {
    _testName = in.readCharp();
    _exception = (JBException)in.readObject();

    // Version 0 data has no test case and leaves it null.
    if (version > 0) {
      _testCase = (JBTestCase)in.readObject();
    }
  }

  protected void writeExternal (u_ObjectOutput out) {
    out.writeCharp(_testName);
    out.writeObject(_exception);
    out.writeObject(_testCase);
  }

  //============ HTML ============================
  boolean writeIfURE (PrintWriter p, JBErrorFilter f, boolean runtimeJtest,
                      boolean html, ClassParmsN cp) {
    // The separator is printed before the filter test, so it appears even when this entry is not
    // written.
    if (!runtimeJtest) {
      Util.sepLine(p, html);
    }
    if (_exception.isMatchingURE(f)) {
      _exception.writeReport(p, this, runtimeJtest, html, cp);
      return true;
    }
    return false;
  }

  //============ DBC ============================
  boolean writeIfDBC (PrintWriter p, JBErrorFilter f,
                      boolean runtimeJtest, boolean html, ClassParmsN cp) {
    // As in writeIfURE, the separator comes before the match test.
    if (!runtimeJtest) {
      Util.sepLine(p, html);
    }
    if (_exception.isMatchingDBC(f)) {
      _exception.writeReport(p, this, runtimeJtest, html, cp);
      return true;
    }
    return false;
  }

  //============================================================
  void log (JLog log) {
    log.altSep();
    log.log(toString());
  }
}
