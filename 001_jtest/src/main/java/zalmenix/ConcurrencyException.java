package zalmenix;

/**
 * Exception thrown when a concurrency violation occurs.
 * These are thrown when a <code>@concurrency</code> clause of a
 * contract is violated.
 *
 * @see ContractException
 * @see PreException
 * @see PostException
 * @see InvariantException
 * @see AssertException
 */
public class ConcurrencyException extends ContractException {

  //---------------------------------------------------------------------------
  /**
   * No-argument constructor; creates a new <code>ConcurrencyException</code>
   * that has no message.
   */
  public ConcurrencyException() {
    super();
  } // ConcurrencyException constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor; creates a new <code>ConcurrencyException</code>
   * with a specified message.
   *
   * @param message The message to associate with the
   *                newly created <code>ConcurrencyException</code>.
   */
  public ConcurrencyException(String message) {
    super(message);
  } // ConcurrencyException constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor; creates a new <code>ConcurrencyException</code>
   * with a specified message and an already-in-progress thread.
   *
   * @param message                The message to associate with the
   *                               newly created <code>ConcurrencyException</code>.
   * @param alreadyExecutingThread The already-in-progress thread.
   */
  public ConcurrencyException(String message,
                              ContractException alreadyExecutingThread) {
    super(message);
    _alreadyExecutingThread = alreadyExecutingThread;
  } // ConcurrencyException constructor

  //---------------------------------------------------------------------------
  /**
   * Constructor; creates a new <code>ConcurrencyException</code>
   * from an already-in-progress thread.
   *
   * @param alreadyExecutingThread The already-in-progress thread.
   */
  public ConcurrencyException(ContractException alreadyExecutingThread) {
    _alreadyExecutingThread = alreadyExecutingThread;
  } // ConcurrencyException constructor

  //---------------------------------------------------------------------------
  public ContractException getAlreadyExecutingThread() {
    return _alreadyExecutingThread;
  } // getAlreadyExecutingThread

  private ContractException _alreadyExecutingThread;
} // class ConcurrencyException
