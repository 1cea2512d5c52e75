/*
 * Package-private unchecked exception with no-argument and message-taking constructors.
 */
package COM.ellelia.jtest;

class JTestException extends RuntimeException {
   JTestException() { }
   JTestException(String msg) { }
}
