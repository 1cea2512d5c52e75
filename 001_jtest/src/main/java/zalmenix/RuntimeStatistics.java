package zalmenix;

import java.io.PrintStream;
import java.io.Serializable;

/**
 * Statistics for displaying the number of contract items executed.
 *
 * @see RuntimeHandler
 */
public class RuntimeStatistics implements Serializable {

  //---------------------------------------------------------------------------
  public void print(PrintStream out) {
    out.println("Zalmenix: runtime statistics:");
    out.println("    Instrumented classes loaded: "+_numInstClassesInitialized);
    out.println("    @pre         checks: "+_numPreExecuted);
    out.println("    @post        checks: "+_numPostExecuted);
    out.println("    @invariant   checks: "+_numInvariantExecuted);
    out.println("    @concurrency checks: "+_numConcurrencyExecuted);
    out.println("    @assert      checks: "+_numAssertExecuted);
    if (_numVerboseExecuted>0) {
      out.println("    @verbose   executed: "+_numVerboseExecuted);
    }
  } // print

  //---------------------------------------------------------------------------

  /**
   * Returns the number of {@code @pre} clauses executed.
   * @return The number of {@code @pre} clauses executed.
   */
  public final int getNumPreExecuted() {
    return _numPreExecuted;
  } // getNumPreExecuted


  /**
   * Returns the number of {@code @post} clauses executed.
   * @return The number of {@code @post} clauses executed.
   */
  public final int getNumPostExecuted() {
    return _numPostExecuted;
  } // getNumPostExecuted

  //---------------------------------------------------------------------------

  /**
   * Returns the number of {@code @invariant} clauses executed.
   * @return The number of {@code @invariant} clauses executed.
   */
  public final int getNumInvariantExecuted() {
    return _numInvariantExecuted;
  } // getNumInvariantExecuted

  //---------------------------------------------------------------------------

  /**
   * Returns the number of {@code @concurrency} clauses executed.
   * @return The number of {@code @concurrency} clauses executed.
   */
  public final int getNumConcurrencyExecuted() {
    return _numConcurrencyExecuted;
  } // getNumConcurrencyExecuted

  //---------------------------------------------------------------------------

  /**
   * Returns the number of {@code @assert} clauses executed.
   * @return The number of {@code @assert} clauses executed.
   */
  public final int getNumAssertExecuted() {
    return _numAssertExecuted;
  } // getNumAssertExecuted

  //---------------------------------------------------------------------------

  /**
   * Returns the number of instrumented classes that have been loaded.
   * @return The number of instrumented classes that have been loaded.
   */
  public final int getNumInstClassesInitialized() {
    return _numInstClassesInitialized;
  } // getNumInstClassesInitialized

  //---------------------------------------------------------------------------

  public String toString() {
    return "RuntimeStatistics["+
           _numPreExecuted+','+
           _numPostExecuted+','+
           _numInvariantExecuted+','+
           _numConcurrencyExecuted+
           ']';
  } // toString

  //---------------------------------------------------------------------------

  /**
   * Number of executed {@code @pre} clauses.
   */
  volatile int _numPreExecuted;

  /**
   * Number of executed {@code @post} clauses.
   */
  volatile int _numPostExecuted;

  /**
   * Number of executed {@code @invariant} clauses.
   */
  volatile int _numInvariantExecuted;

  /**
   * Number of executed {@code @concurrency} clauses.
   */
  volatile int _numConcurrencyExecuted;

  /**
   * Number of loaded instrumented classes.
   */
  volatile int _numInstClassesInitialized;

  /**
   * Number of executed {@code @assert} clauses.
   */
  volatile int _numAssertExecuted;

  /**
   * Number of executed {@code @verbose} clauses.
   */
  volatile int _numVerboseExecuted;

} // class RuntimeStatistics
