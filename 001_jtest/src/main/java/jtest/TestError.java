/*
 * Pairs a test case with the throwable it produced; serves as the base for specification-error and
 * URE records.
 */
package jtest;

class TestError
{
    TestError( TestCase tc, Throwable t )
    {
        _tc = tc;
        _t = t;
    }

    Throwable getThrowable()
    {
        return _t;
    }

    protected TestCase _tc;
    protected Throwable _t;
}
