package zalmenix;

/**
 * Exception thrown when an <code>@invariant</code> condition is violated.
 *
 * @see PreException
 * @see PostException
 * @see ConcurrencyException
 * @see AssertException
 */
public class InvariantException extends ContractException {

  //---------------------------------------------------------------------------
  /**
   * No-argument constructor; creates a new <code>InvariantException</code>
   * that has no message.
   */
  public InvariantException() {
    super();
  } // InvariantException constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor; creates a new <code>InvariantException</code>
   * with a specified message.
   *
   * @param message The message for the newly created <code>InvariantException</code>.
   */
  public InvariantException(String message) {
    super(message);
  } // InvariantException constructor

} // class InvariantException
