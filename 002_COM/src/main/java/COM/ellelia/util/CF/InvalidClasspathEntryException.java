package COM.ellelia.util.CF;

/**
 * Package-private unchecked exception carrying an optional message text.
 */
final class InvalidClasspathEntryException extends RuntimeException {

    InvalidClasspathEntryException() {
    }

    InvalidClasspathEntryException(String s) {
        super(s);
    }
}
