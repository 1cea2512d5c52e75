package zalmenix;

/**
 * Runtime handler that defines how contract violations should be handled.
 * {@code ExceptionRuntimeHandler} throws an exception if a contract violation
 * occurs.
 * It is also the fallback when the requested handler cannot be created.
 *
 * @see LogRuntimeHandler
 * @see RuntimeHandler
 */
public class ExceptionRuntimeHandler extends RuntimeHandler {

  //---------------------------------------------------------------------------
  public void contractViolation(RuntimeException exception) {
    throw exception;
  } // contractViolation

} // class ExceptionRuntimeHandler
