/*
 * Small self-contained test harness. The assertion helpers throw AssertFailedError. runAllTests
 * loads a class by name, collects its public static no-argument test methods through TestSuite and
 * runs them against a TestResults. main uses the counting TestResults and prints its summary,
 * while runAllTests0 uses JtestTestResults so outcomes go to native reporting. Subclasses also get
 * makeStubObject and addEvent, both delegating to JT, and three sentinel objects.
 */
package jtest;

public abstract class TestClass
{
    public static void assert_( String msg, boolean cond )
    {
        if( ! cond )
        {
            throw new AssertFailedError( msg );
        }
    }

    /**
     * Differs from assert_ only in parameter order.
     */
    public static void assert__2( boolean cond, String msg )
    {
        if( ! cond )
        {
            throw new AssertFailedError( msg );
        }
    }

    /**
     * Throws with no message.
     */
    public static void assert__3( boolean cond )
    {
        if( ! cond )
        {
            throw new AssertFailedError();
        }
    }

    public static void assertFailed( String message )
    {
        throw new AssertFailedError( message );
    }

    public static int numberTestCases( Class my_class )
    {
        return new TestSuite( my_class ).numberTestCases();
    }

    protected static Object makeStubObject( Class class_obj )
    {
        return JT.makeStubObject( class_obj );
    }

    protected static void addEvent( String desc )
    {
        JT.addEvent( desc );
    }

    /**
     * usage exits with status 1, so no test runs when the argument is missing, is "-help", or
     * names an unknown class.
     */
    public static void main( String[] args )
    {
        if( args.length == 0 || args[0].equals( "-help" ) )
        {
            usage( 1 );
        }
        String test_class = args[0];
        try
        {
            // This load only validates the name for the usage message; runAllTests loads the class
            // again.
            Class.forName( test_class );
        }
        catch( ClassNotFoundException e )
        {
            System.err.println( "Class not found: " + test_class );
            usage( 1 );
        }
        TestResults tr = new TestResults();
        runAllTests( test_class, tr );
        tr.show();
    }

    private static void usage( int status )
    {
        System.err.println( "Usage: java jtest.TestClass test_class_name" );
        System.exit( status );
    }

    public static void runAllTests0( String test_class )
    {
        runAllTests( test_class, new JtestTestResults() );
    }

    /**
     * If the class fails to load, the stack trace is printed and nothing is run or recorded.
     */
    private static void runAllTests( String test_class, TestResults tr )
    {
        Class my_class = null;
        try
        {
            my_class = Class.forName( test_class );
        }
        catch( Exception e )
        {
            e.printStackTrace();
            return;
        }
        TestSuite ts = new TestSuite( my_class );
        ts.run( tr );
    }

    protected final static Object NO_STUB_GENERATED = new NoStubGenerated();
    protected final static Object VOID = new Object();
    /**
     * USED has its own class, Used, so it stays distinct from both other sentinels.
     */
    protected final static Object USED = new Used();

    static class Used {}
}
