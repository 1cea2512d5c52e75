/*
 * Replaces every TestResults hook with a native JT call instead of counting and collecting;
 * TestClass.runAllTests0 uses it, so show would report nothing.
 */
package jtest;

class JtestTestResults extends TestResults
{
    void startTest( TestCase tc )
    {
        JT.setTestCaseName( tc.getName() );
    }

    void endTest( TestCase tc )
    {
        JT.endTestCase();
    }

    void addSpecError( TestSpecError se )
    {
        JT.assert__4( se.getMessage(), false, se.getThrowable() );
    }

    void addURE( TestURE ure )
    {
        JT.foundURE( ure.getThrowable() );
    }
}
