/*
 * Static facade whose work is almost all done by native methods: assertion reporting, test-case
 * bracketing, value and stub generation, and integer bounds. The Java methods here are thin
 * wrappers. Every assertion overload funnels into assert__4 with a null throwable. The non-null
 * makers pair makeObject with the private native solveNonnull. The String makers lazily load
 * java.lang.String into the shared stringClass field, or pass the String type descriptor, to the
 * native makers. setTestCaseName and endTestCase are package-private; the result adapters in this
 * package call them around each test.
 */
package jtest;

import java.util.Properties;

public class JT
{
    /**
     * Passes neither a message nor a throwable, so the report carries only the failed condition.
     */
    public static void assert_( boolean cond )
    {
        assert__4( null, cond, null );
    }

    public static void assert__2( String msg, boolean cond )
    {
        assert__4( msg, cond, null );
    }

    /**
     * Same as assert__2 with the parameters swapped; both forward the message unchanged and a null
     * throwable.
     */
    public static void assert__3( boolean cond, String msg )
    {
        assert__4( msg, cond, null );
    }

    /**
     * Native reporter that every assertion here reaches. The overloads in this class pass null as
     * the third argument, while JtestTestResult and JtestTestResults pass the failure's throwable.
     */
    public static native void assert__4( String msg, boolean cond, Throwable spec_err_msg );

    /**
     * Fails unconditionally by asserting false with no message.
     */
    public static void assertFailed()
    {
        assert_( false );
    }

    public static void assertFailed( String msg )
    {
        assert__2( msg, false );
    }

    static native void setTestCaseName( String test_case );

    static native void endTestCase();

    public static native void println( String msg );

    public static native void addEvent( String desc );

    public static native Object makeStubObject( Class class_obj );

    public static native int makeInt();

    public static native boolean makeBoolean();

    public static native byte makeByte();

    public static native int makeUnsignedByte();

    public static native char makeChar();

    public static native short makeShort();

    public static native int makeUnsignedShort();

    public static native long makeLong();

    public static native float makeFloat();

    public static native double makeDouble();

    public static native Object makeObject( Class class_obj );

    /**
     * The callers below pass a JVM type descriptor as bbl, for example "Ljava/lang/String;" for
     * String elements.
     */
    public static native Object[] makeObjectArray( String bbl, boolean non_null );

    /**
     * Defaults non_null to true.
     */
    public static Object[] makeObjectArray( String bbl )
    {
        return makeObjectArray( bbl, true );
    }

    /**
     * Gets a value from makeObject and then hands it to solveNonnull; the boolean that
     * solveNonnull returns is ignored.
     */
    public static Object makeNonNullObject( Class class_obj )
    {
        Object obj = makeObject( class_obj );
        solveNonnull( obj );
        return obj;
    }

    /**
     * stringClass is filled on the first call through loadClass and reused on later calls,
     * including by makeNonNullString.
     */
    public static String makeString()
    {
        return (String) makeObject( stringClass == null
                ? (stringClass = loadClass( "java.lang.String" )) : stringClass );
    }

    public static String makeNonNullString()
    {
        return (String) makeNonNullObject( stringClass == null
                ? (stringClass = loadClass( "java.lang.String" )) : stringClass );
    }

    /**
     * The cast needs the native call to return an array whose runtime type is String[]; any other
     * array type raises ClassCastException here.
     */
    public static String[] makeStringArray( boolean non_null )
    {
        return (String[]) makeObjectArray( "Ljava/lang/String;", non_null );
    }

    public static String[] makeStringArray()
    {
        return (String[]) makeObjectArray( "Ljava/lang/String;", true );
    }

    public static native Object makePureWBStub( Class class_obj );

    public static native Object makePureWBStub( String class_name );

    public static native void FNYI();

    public static native void throwException( Class class_obj );

    public static native void throwExceptionWM( Class class_obj, String msg );

    public static native void internalError( String msg );

    private static native boolean solveNonnull( Object obj );

    private static native void setNonNullArrayComponents( Object array );

    public static native void setInThrows( Throwable t );

    public static native void setDoNotRecordWBStub( boolean v );            // v == true means do not record

    public static native void setDoNotGenerateCastExceptions( Object obj );

    public static native int makeInt( int min, int max );

    public static native int makeIntLb( int min );

    public static native int makeIntUb( int max );

    public static native void solveIntLb( int v, int min );

    public static native void solveIntUb( int v, int max );

    public static native void invokeSystemInitProperties( Properties props );

    public static native void foundURE( Throwable t );

    public static native Object getStubObject( Object obj );

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so callers need not declare it.
     */
    static Class loadClass( String name )
    {
        try
        {
            return Class.forName( name );
        }
        catch( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    /**
     * Null until makeString or makeNonNullString first runs.
     */
    static Class stringClass;
}
