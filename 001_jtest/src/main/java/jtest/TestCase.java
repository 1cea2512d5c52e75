/*
 * Runs one reflected test method and reports it to a TestResults, calling startTest, then the
 * method, then endTest. Failures thrown by the test become spec errors when they are
 * AssertFailedError and unexpected errors otherwise, while reflection failures are only printed.
 */
package jtest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class TestCase
{
    TestCase( Method m )
    {
        _method = m;
    }

    void run( TestResults tr )
    {
        tr.startTest( this );
        try
        {
            // The null receiver means the method must be static, and it is called with no
            // arguments.
            _method.invoke( null, null );
        }
        catch( InvocationTargetException e )
        {
            Throwable t = e.getTargetException();
            if( t instanceof AssertFailedError )
            {
                tr.addSpecError( new TestSpecError( this, t ) );
            }
            else
            {
                tr.addURE( new TestURE( this, t ) );
            }
        }
        catch( IllegalAccessException e )
        {
            Class my_class = _method.getDeclaringClass();
            System.err.println( "ERROR: class \"" + my_class.getName() + "\" should be declared \"public\"" );
        }
        catch( Throwable e )
        {
            System.out.println( "ERROR: " + e.toString() );
            e.printStackTrace();
        }
        // Every Throwable is caught above, so endTest follows startTest on every path.
        tr.endTest( this );
    }

    String getName()
    {
        return _method.getDeclaringClass().getName() + "." + _method.getName();
    }

    private java.lang.reflect.Method _method;
}
