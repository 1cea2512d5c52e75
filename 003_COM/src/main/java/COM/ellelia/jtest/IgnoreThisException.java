/*
 * Unchecked exception carrying a message; its package-private constructor limits creation to this
 * package.
 */
package COM.ellelia.jtest;

public class IgnoreThisException extends RuntimeException {
  IgnoreThisException(String msg) {
    super(msg);
  }
}
