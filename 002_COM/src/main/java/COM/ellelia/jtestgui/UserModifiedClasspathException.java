/*
 * An unchecked exception type with no fields, message or constructors of its own.
 */
package COM.ellelia.jtestgui;

class UserModifiedClasspathException extends RuntimeException {
}
