/*
 * An unchecked exception, created with or without a message string.
 */
package COM.ellelia.jtestgui;

class ErrorInPtpException extends RuntimeException {
  ErrorInPtpException() {
    super();
  }

  ErrorInPtpException(String s) {
    super(s);
  }
}
