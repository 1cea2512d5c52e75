/*
 * Specification-error record whose text is the throwable's message, shown as the test name
 * followed by the quoted message.
 */
package jtest;

class TestSpecError extends TestError
{
    TestSpecError( TestCase tc, Throwable t )
    {
        super( tc, t );
    }

    String getMessage()
    {
        return _t.getMessage();
    }

    public String toString()
    {
        return _tc.getName() + ": \"" + getMessage() + "\"";
    }
}
