/*
 * Uncaught-runtime-exception record, printed as the test name followed by the throwable's
 * toString.
 */
package jtest;

class TestURE extends TestError
{
    TestURE( TestCase tc, Throwable t )
    {
        super( tc, t );
    }

    public String toString()
    {
        return _tc.getName() + ": " + _t.toString();
    }
}
