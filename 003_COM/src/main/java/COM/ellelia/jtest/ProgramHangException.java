/*
 * Message-less unchecked exception that HangCheck hands to VM.programHang.
 */
package COM.ellelia.jtest;

class ProgramHangException extends RuntimeException {
  ProgramHangException() { }
}
