package zalmenix;

/**
 * Exception thrown when checking the documented thrown exceptions of a
 * method or constructor.
 *
 * @see PreException
 * @see PostException
 * @see InvariantException
 * @see ConcurrencyException
 * @see AssertException
 */
public class ExceptionException extends ContractException {

  //---------------------------------------------------------------------------
  /**
   * No-argument constructor;
   * creates a new {@code ExceptionException}
   * with no message.
   */
  public ExceptionException() {
    super();
  } // ExceptionException constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor;
   * creates a new {@code ExceptionException}
   * with a specified message.
   *
   * @param message The message for the new {@code ExceptionException}.
   */
  public ExceptionException(String message) {
    super(message);
  } // ExceptionException constructor

} // class ExceptionException
