/*
 * Maps JUnit's TestResult callbacks onto native JT reports. Errors go to foundURE, failures go to
 * assert__4 with the failure throwable, and each test is bracketed by setTestCaseName and
 * endTestCase. Each callback catches UnsatisfiedLinkError from an unlinked native. In line mode
 * the add and start callbacks print or record instead; otherwise they rethrow. endTest ignores the
 * error in both modes.
 */
package jtest;

import junit.framework.AssertionFailedError;
import junit.framework.Test;
import junit.framework.TestResult;

class JtestTestResult extends TestResult
{
    public void addError( Test test, Throwable t )
    {
        verbose( "addError:" );
        try
        {
            JT.foundURE( t );
        }
        catch( java.lang.UnsatisfiedLinkError ule )
        {
            if( ! JUnitRunner._runningInLineMode )
            {
                throw ule;
            }
            System.out.println( "Error: " );
        }
    }

    public void addFailure( Test test, Throwable t )
    {
        // The message may be null; the verbose and fallback output then show "null".
        String msg = t.getMessage();
        verbose( "addFailure: " + msg );
        try
        {
            JT.assert__4( msg, false, t );
        }
        catch( java.lang.UnsatisfiedLinkError ule )
        {
            if( ! JUnitRunner._runningInLineMode )
            {
                throw ule;
            }
            System.out.println( "Failure: " + msg );
        }
    }

    public void addFailure( Test test, AssertionFailedError t )
    {
        addFailure( test, (Throwable) t );
    }

    public void startTest( Test test )
    {
        String test_name = patch31Name( test.toString() );
        verbose( "startTest: " + test_name );
        try
        {
            JT.setTestCaseName( test_name );
        }
        catch( java.lang.UnsatisfiedLinkError ule )
        {
            if( ! JUnitRunner._runningInLineMode )
            {
                throw ule;
            }
            // The name is stored only on this fallback path; the native path does not set
            // _testName.
            _testName = test_name;
        }
    }

    private static String patch31Name( String str )
    {
        int oi = str.indexOf( '(' );
        if( oi == -1 )
        {
            return str;
        }
        // For "testAdd(calc.CalcTest)", oi is 7, giving "calc.CalcTest" + '.' + "testAdd". The
        // last character is dropped on the assumption that it is ')'.
        return str.substring( oi + 1, str.length() - 1 ) + '.' + str.substring( 0, oi );
    }

    public void endTest( Test test )
    {
        verbose( "endTest:" );
        try
        {
            JT.endTestCase();
        }
        catch( java.lang.UnsatisfiedLinkError ule ) {}
    }

    private static void verbose( String s )
    {
        JUnitRunner.verbose( s );
    }

    private String _testName;
}
