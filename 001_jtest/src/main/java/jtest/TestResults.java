/*
 * Default result sink for the TestSuite runner. It counts started tests and collects specification
 * errors and uncaught runtime exceptions in two Vectors. show prints a one-line summary followed
 * by numbered lists. JtestTestResults overrides each hook, so nothing is counted or stored when it
 * is used.
 */
package jtest;

import java.util.Vector;

class TestResults
{
    void startTest( TestCase tc )
    {
        // Counting at start means a test that later throws is still included in the run total.
        _numRun++;
    }

    void endTest( TestCase tc ) {}

    void addSpecError( TestSpecError se )
    {
        _specErrors.addElement( se );
    }

    void addURE( TestURE ure )
    {
        _ures.addElement( ure );
    }

    void show()
    {
        int numSEs = _specErrors.size();
        int numUREs = _ures.size();
        // With 3 started, 1 spec error and no UREs this prints "Test Results: run 3, Specification
        // Errors = 1, URE = 0."
        System.out.println( "Test Results: run " + _numRun
                + ", Specification Errors = " + numSEs + ", URE = " + numUREs + "." );
        if( numSEs > 0 )
        {
            System.out.println();
            System.out.println( "Specification Errors:" );
            for( int i = 0; i < numSEs; i++ )
            {
                TestSpecError se = (TestSpecError) _specErrors.elementAt( i );
                // Numbering starts at 1, and each entry's text comes from its toString.
                System.out.println( (i + 1) + ") " + se );
            }
        }
        if( numUREs > 0 )
        {
            System.out.println();
            System.out.println( "Uncaugh Runtime Exceptions (URE):" );
            for( int i = 0; i < numUREs; i++ )
            {
                TestURE ure = (TestURE) _ures.elementAt( i );
                System.out.println( (i + 1) + ") " + ure );
            }
        }
    }

    private Vector _specErrors = new Vector();
    private Vector _ures = new Vector();
    private int _numRun;
}
