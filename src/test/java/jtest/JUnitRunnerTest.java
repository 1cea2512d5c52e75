/*
 * Runs JUnitRunner.main on a nested JUnit 3 suite with System.out captured. The whole output must
 * be the single failure line with its message, so the passing test prints nothing.
 */
package jtest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

public class JUnitRunnerTest extends TestCase
{
    /** A user JUnit 3 suite: one test passes, one fails. */
    public static class Suite extends TestCase
    {
        /**
         * JUnit 3 builds one instance for each test method through this name constructor.
         */
        public Suite( String name ) { super( name ); }

        public void testPasses() { assertEquals( 2, 1 + 1 ); }

        public void testFails() { fail( "one is two" ); }
    }

    public void testMainReportsTheFailingTestOfASuite()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut( new PrintStream( buf, true ) );
        try
        {
            JUnitRunner.main( new String[] { Suite.class.getName() } );
        }
        finally
        {
            System.setOut( out );
        }
        assertEquals( "Failure: one is two", buf.toString().trim() );
    }
}
