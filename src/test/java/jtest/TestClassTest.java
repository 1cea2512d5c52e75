/*
 * Runs TestClass.main on a nested class of static test methods with System.out captured. The
 * header must count 3 run, the failed assert_ as a specification error and the thrown exception as
 * a URE. Each failure is listed with its class and method, and the passing test is not named.
 */
package jtest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

public class TestClassTest extends TestCase
{
    /** A user test class: one test passes, one fails its assert, one throws. */
    public static class User extends TestClass
    {
        public static void testPasses() { assert_( "two is two", 1 + 1 == 2 ); }

        public static void testFails() { assert_( "one is two", 1 == 2 ); }

        public static void testThrows() { throw new IllegalStateException( "boom" ); }
    }

    public void testMainRunsAUserTestClassAndPrintsItsResults()
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut( new PrintStream( buf, true ) );
        try
        {
            TestClass.main( new String[] { User.class.getName() } );
        }
        finally
        {
            System.setOut( out );
        }
        String res = buf.toString();
        assertTrue( res, res.startsWith( "Test Results: run 3, Specification Errors = 1, URE = 1." ) );
        // Both listings start with "1)" because each kind of error is numbered on its own.
        assertTrue( res, res.indexOf( "1) jtest.TestClassTest$User.testFails: \"one is two\"" ) > 0 );
        assertTrue( res, res.indexOf( "1) jtest.TestClassTest$User.testThrows: java.lang.IllegalStateException: boom" ) > 0 );
        assertEquals( res, -1, res.indexOf( "testPasses" ) );
    }
}
