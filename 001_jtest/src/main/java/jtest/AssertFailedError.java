package jtest;

/**
 * This Error indicates a failure in an assert.
 */
public class AssertFailedError extends Error
{
    /**
     * Constructs an error with the specified message.
     */
    AssertFailedError(String message)
    {
        super(message);
    }

    /**
     * Constructs an error with no arguments.
     */
    AssertFailedError()
    {
    }
}
