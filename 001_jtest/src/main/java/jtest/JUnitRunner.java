/*
 * Runs a JUnit test by name and routes its results to JtestTestResult; the BaseTestRunner listener
 * callbacks are all empty here. runAllTests0 builds a runner, whose constructor reflectively swaps
 * BaseTestRunner's fTestLoader for a StandardTestSuiteLoader. run then resolves the Test through
 * getTest and runs it against a fresh JtestTestResult. main sets _runningInLineMode first, so that
 * JtestTestResult falls back to console output when its native calls are not linked.
 */
package jtest;

import COM.ellelia.util.Util;

import java.lang.reflect.Field;

import junit.framework.AssertionFailedError;
import junit.framework.Test;
import junit.runner.BaseTestRunner;
import junit.runner.StandardTestSuiteLoader;
import junit.runner.TestSuiteLoader;

public class JUnitRunner extends BaseTestRunner
{
    public static void runAllTests0( String test_name )
    {
        verbose( "runAllTests0" );
        new JUnitRunner().run( test_name );
    }

    /**
     * Any exception during the reflective swap is swallowed, so construction never fails and the
     * base loader may stay in place.
     */
    private JUnitRunner()
    {
        // Replace the base class's test loader with a StandardTestSuiteLoader
        try
        {
            // The BaseTestRunner class object is cached in a static field after the first lookup.
            Class my_class = baseTestRunnerClass == null
                    ? (baseTestRunnerClass = JUnitRunner.loadClass( "junit.runner.BaseTestRunner" )) : baseTestRunnerClass;
            Field fld = my_class.getDeclaredField( "fTestLoader" );
            if( fld == null )
            {
                // shall not really happen
                return;
            }
            fld.set( this, new StandardTestSuiteLoader() );
        }
        catch( Exception e )
        {
        }
    }

    /**
     * Returns a new loader on each call instead of sharing one.
     */
    public TestSuiteLoader getLoader()
    {
        return new StandardTestSuiteLoader();
    }

    private void run( String test_name )
    {
        // getTest resolves the name through the loader; the JtestTestResult receives every start,
        // end, failure and error of the run.
        Test test = ((BaseTestRunner) this).getTest( test_name );
        test.run( new JtestTestResult() );
    }

    /**
     * Narrows to the Throwable overload, which does nothing.
     */
    public void addFailure( Test test, AssertionFailedError t )
    {
        addFailure( test, (Throwable) t );
    }

    public void addError( Test test, Throwable t ) {}

    public void addFailure( Test test, Throwable t ) {}

    public void endTest( Test test ) {}

    public void startTest( Test test ) {}

    // results go to JtestTestResult: like the listener methods above, these of BaseTestRunner do nothing
    public void testStarted( String test_name ) {}

    public void testEnded( String test_name ) {}

    public void testFailed( int status, Test test, Throwable t ) {}

    protected void runFailed( String message ) {}

    /**
     * Counts through a JUnit TestSuite built from the class, independent of this package's own
     * TestSuite.
     */
    public static int countTestCases( Class my_class )
    {
        return new junit.framework.TestSuite( my_class ).countTestCases();
    }

    /**
     * Needs the test name in args[0]. The flag is set before running so that the
     * UnsatisfiedLinkError fallbacks apply.
     */
    public static void main( String[] args )
    {
       _runningInLineMode = true;
       runAllTests0( args[0] );
    }

    static void verbose( String s )
    {
        Util.verbose( "JUnitRunner", s );
    }

    static Class loadClass( String class_name )
    {
        try
        {
            return Class.forName( class_name );
        }
        catch( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    /**
     * False unless main ran; while false, JtestTestResult rethrows UnsatisfiedLinkError from the
     * add and start callbacks.
     */
    static boolean _runningInLineMode;
    static Class baseTestRunnerClass;
}
