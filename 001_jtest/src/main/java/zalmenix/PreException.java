package zalmenix;

/**
 * Exception thrown when an <code>@pre</code> condition is violated.
 *
 * @see PostException
 * @see InvariantException
 * @see ConcurrencyException
 * @see AssertException
 */
public class PreException extends ContractException {

  //---------------------------------------------------------------------------
  /**
   * No-argument constructor; creates a new <code>PreException</code>
   * with no message.
   */
  public PreException() {
    super();
  } // PreException constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor; creates a new <code>PreException</code>
   * with a specified message.
   *
   * @param message The message for the new <code>PreException</code>.
   */
  public PreException(String message) {
    super(message);
  } // PreException constructor

} // class PreException
