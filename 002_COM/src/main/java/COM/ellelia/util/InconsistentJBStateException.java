/*
 * Unchecked exception with an optional message; callers need not declare it.
 */
package COM.ellelia.util;

public class InconsistentJBStateException extends RuntimeException {
  public InconsistentJBStateException () {
  }

  public InconsistentJBStateException (String message) {
    super(message);
  }
}
