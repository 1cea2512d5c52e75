package zalmenix;

import jtest.JT;

/**
 * Runtime handler that defines how contract violations should be handled.
 * {@code JtestRuntimeHandler} throws an exception if a contract
 * violation occurs, and reports documented exceptions to <b>Jtest</b>.
 *
 * @see LogRuntimeHandler
 * @see RuntimeHandler
 */
public class JtestRuntimeHandler extends RuntimeHandler {

  //---------------------------------------------------------------------------
  public void contractViolation(RuntimeException exception) {
    throw exception;
  } // contractViolation

  //---------------------------------------------------------------------------
  public void documentedExceptionThrown(Throwable exception) {
    JT.setInThrows(exception);
  } // documentedExceptionThrown

} // class JtestRuntimeHandler
