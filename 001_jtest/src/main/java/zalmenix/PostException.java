package zalmenix;

/**
 * Exception thrown when an <code>@post</code> condition is violated.
 *
 * @see PreException
 * @see InvariantException
 * @see ConcurrencyException
 * @see AssertException
 */
public class PostException extends ContractException {

  //---------------------------------------------------------------------------
  /**
   * No-argument constructor; creates a new <code>PostException</code>
   * with no message.
   */
  public PostException() {
    super();
  } // PostException constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor; creates a new <code>PostException</code>
   * with a specified message.
   *
   * @param message The message for the newly-created
   *                <code>PostException</code>.
   */
  public PostException(String message) {
    super(message);
  } // PostException constructor

} // class PostException
