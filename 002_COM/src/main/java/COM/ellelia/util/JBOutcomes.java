/*
 * Holds the results of one test run: a list of JBOutcome entries, an optional top-level
 * JBException, flags for a hang and for a call to Runtime.exit, and a vector of further failures.
 * The three regression methods all walk the same set in the same order. They take the exception
 * first, then each outcome, skip anything that demoed out or is not a regression error, and count,
 * print or log the rest. readExternal restores the fields in the same order writeExternal emits
 * them.
 */
package COM.ellelia.util;

import COM.ellelia.jtestgui.ClassParmsN;
import COM.ellelia.util.cobj.u_Object;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;

public class JBOutcomes extends u_Object {
  /**
   * Stored and restored with the object; the only other use here is as the source of the outcome
   * list when a version-0 stream has no vector.
   */
  private Hashtable _table;
  private JBException _exceptionFound;
  private Vector _array;  // of JBOutcome
  private boolean _programHang;
  private boolean _runtimeExitCalled;  // true if user code called Runtime.exit()
  private Vector _etcFailures;

  /**
   * Current layout version; readExternal falls back to defaults for each field a lower version
   * lacks.
   */
  protected int objectVersion() { 
      return 4; 
  }

  public int numElements() { 
      return _array.size(); 
  }

  public JBOutcome elementAt(final int i) { 
      return (JBOutcome)_array.elementAt(i); 
  }

  public Vector getJBETCFailures() { 
      return _etcFailures; 
  }

  public boolean programHang() { 
      return _programHang; 
  }

  public boolean runtimeExitCalled() {  // test called Runtime.exit().
      return _runtimeExitCalled; 
  }

  public JBException getExceptionFound() { 
      return _exceptionFound; 
  }
  public void setExceptionFound(JBException e) { 
      _exceptionFound = e; 
  }

  /**
   * The exception counts at most once, then each outcome counts once. A regression exception plus
   * two regression outcomes gives 3; demoed-out entries are never counted.
   */
  int countRegressionErrors() {
    int count = 0;
    final JBException ex = getExceptionFound();
    if (ex != null && ! ex.demoedOut() && ex.isRegressionError()) ++count;
    for (int i = 0; i < numElements(); i++) {
        final JBOutcome outcome = elementAt(i);
        if ( outcome.demoedOut() ||
             ! outcome.isRegressionError() ) continue;
        ++count;
    }
    return count;
  }

  /**
   * Writes the same entries that countRegressionErrors counts, in the same order, and returns that
   * count.
   */
  int printRegressionErrors(final PrintWriter writer, final JBTestCase tc, 
  final boolean sepLines, final boolean html, final ClassParmsN parms) {
    int count = 0;
    final JBException ex = getExceptionFound();
    if ( ex != null && ex.isRegressionError() &&
         !ex.demoedOut() ) {
      ++count;
      // A separator is printed before the exception report only when sepLines is false; outcome
      // reports get none from here.
      if( sepLines == false )
          Util.sepLine(writer, html);
      ex.writeHtmlReport(writer, tc, sepLines, html, parms);
    }
    for (int i = 0; i < numElements(); i++) {
      JBOutcome outcome = elementAt(i);
      if ( ! outcome.isRegressionError() ||
           outcome.demoedOut() ) continue;
      ++count;
      outcome.writeHtmlReport(writer, tc, sepLines, html, parms);
    }
    return count;
  }

  /**
   * Logs the same entries as printRegressionErrors, with no separators.
   */
  void logRegressionErrors(final JLog log) {
      final JBException ex = getExceptionFound();
      if ( ex != null && ex.isRegressionError() &&
           !ex.demoedOut() ) ex.logFullMessage(log);
      for (int i = 0; i < numElements(); i++) {
          final JBOutcome outcome = elementAt(i);
          if ( ! outcome.isRegressionError() || outcome.demoedOut() ) continue;
          outcome.logFullMessage(log);
      }
  }

  protected void readExternal(final u_ObjectInput o, final int objectVersion) {
    _table = o.readHashtable();
    _exceptionFound = (JBException)o.readObject();
    // Version-0 streams have no outcome vector, so the list is built from the hashtable just read.
    if (objectVersion > 0) _array = o.readVector(); 
    else _array = Util.toVector(_table); // compatability
    if (objectVersion > 1) _programHang = o.readBool(); 
    else _programHang = false;
    if (objectVersion > 3) _runtimeExitCalled = o.readBool(); 
    else _runtimeExitCalled = false;
    // Below version 3, _etcFailures is not read and keeps whatever value it already held.
    if (objectVersion > 2) _etcFailures = o.readVector();
  }

  protected void writeExternal(final u_ObjectOutput o) {
    o.writeObject(_table);
    o.writeObject(_exceptionFound);
    o.writeObject(_array);
    o.writeBool(_programHang);
    o.writeBool(_runtimeExitCalled);
    o.writeObject(_etcFailures);
  }

}
