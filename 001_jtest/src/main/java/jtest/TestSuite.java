/*
 * Finds test methods by reflection and runs them. The constructor keeps each declared method that
 * is public, static, starts with "test" and takes no parameters, wrapping it in a TestCase. run
 * passes the one shared TestResults to each case in turn.
 */
package jtest;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Vector;

class TestSuite
{
    TestSuite( Class my_class )
    {
        // getDeclaredMethods leaves out inherited methods, and its order is not specified, so run
        // order may vary.
        Method[] mda = my_class.getDeclaredMethods();
        for( int i = 0; i < mda.length; i++ )
        {
            if( isTestMethod( mda[i] ) )
            {
                _testCases.addElement( new TestCase( mda[i] ) );
            }
        }
    }

    void run( TestResults tr )
    {
        for( int i = 0; i < _testCases.size(); i++ )
        {
            ((TestCase) _testCases.elementAt( i )).run( tr );
        }
    }

    int numberTestCases()
    {
        return _testCases.size();
    }

    private static boolean isTestMethod( Method m )
    {
        int modifiers = m.getModifiers();
        if( ! Modifier.isPublic( modifiers ) || ! Modifier.isStatic( modifiers ) )
        {
            return false;
        }
        // Only the prefix is checked, so a method named exactly "test" also qualifies.
        if( ! m.getName().startsWith( "test" ) )
        {
            return false;
        }
        if( m.getParameterTypes().length > 0 )
        {
            return false;
        }
        return true;
    }

    private Vector _testCases = new Vector();
}
