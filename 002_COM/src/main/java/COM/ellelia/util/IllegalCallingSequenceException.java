/*
 * An IllegalArgumentException subtype that can be built with or without a detail message.
 */
package COM.ellelia.util;

public class IllegalCallingSequenceException extends IllegalArgumentException {
    public IllegalCallingSequenceException() {
    }

    public IllegalCallingSequenceException(String s) {
        super(s);
    }
}
