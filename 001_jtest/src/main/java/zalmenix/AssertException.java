package zalmenix;

/**
 * {@code AssertException} is the exception class for violated
 * {@code @assert} conditions.
 * It is a sibling class of the other {@code *Exception}s declared
 * in the {@code zalmenix} package.
 *
 * @see ContractException
 * @see PreException
 * @see PostException
 * @see InvariantException
 * @see ConcurrencyException
 */
public class AssertException extends ContractException {

  //---------------------------------------------------------------------------
  /**
   * No-argument constructor;
   * creates a new {@code AssertException}
   * with no message.
   */
  public AssertException() {
    super();
  } // AssertException constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor;
   * creates a new {@code AssertException}
   * with a specified message.
   *
   * @param message The message for the new {@code AssertException}.
   */
  public AssertException(String message) {
    super(message);
  } // AssertException constructor

} // class AssertException
