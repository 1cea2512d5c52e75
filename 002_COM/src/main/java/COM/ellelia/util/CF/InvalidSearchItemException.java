package COM.ellelia.util.CF;

/**
 * Checked exception, package-private, so callers must catch or declare it.
 */
class InvalidSearchItemException extends Exception {

    InvalidSearchItemException() {
    }

    InvalidSearchItemException(String s) {
        super(s);
    }
}
