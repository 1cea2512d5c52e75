package COM.ellelia.util.CF;

/**
 * Unchecked exception raised by Input when class file data cannot be read.
 */
public class InvalidClassFileException extends RuntimeException {

    InvalidClassFileException() {
    }

    InvalidClassFileException(String s) {
        super(s);
    }
}
