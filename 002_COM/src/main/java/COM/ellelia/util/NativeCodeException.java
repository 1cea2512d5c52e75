/*
 * Unchecked exception that carries an optional error message, so callers need not declare it.
 */
package COM.ellelia.util;

public class NativeCodeException extends RuntimeException {
  public NativeCodeException() {
  }
  public NativeCodeException(String em) {
    super(em);
  }
}
