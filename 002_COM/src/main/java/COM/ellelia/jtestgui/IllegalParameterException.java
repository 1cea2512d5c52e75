package COM.ellelia.jtestgui;

/** Thrown when a parameter has an illegal value. */
class IllegalParameterException extends RuntimeException {

  IllegalParameterException() {}

  IllegalParameterException(String msg) {
    super(msg);
  }
}
