/*
 * Instruments the compiled sample.Counter with a precondition on add, loads the result in its own
 * class loader and calls it through reflection, checking that a good argument works, a bad one
 * throws PreException and the object is still usable after the failure.
 */
package com.ellelia.dbc.ci;

import COM.ellelia.util.CF.ClassFile;

import com.ellelia.dbc.DbcOptions;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import junit.framework.TestCase;

import zalmenix.PreException;

public class ClassInstrumenterTest extends TestCase
{
    public void testAPreconditionIsCheckedByTheInstrumentedClass() throws Exception
    {
        File dir = File.createTempFile( "dbc", "" );
        dir.delete();
        dir.mkdirs();
        File prefs = new File( dir, "zalmenix.preferences" );
        FileWriter w = new FileWriter( prefs );
        // The cache goes into the temporary folder, and the runtime handler chosen makes a failed
        // contract throw, so the test can catch it.
        w.write( "Cache.CacheDirectory=" + new File( dir, "cache" ).getPath() + "\n"
               + "Instrumentation.RuntimeHandler=zalmenix.ExceptionRuntimeHandler\n" );
        w.close();
        DbcOptions.load( false, prefs );

        InputStream in = getClass().getResourceAsStream( "/sample/Counter.class" );
        ClassFile original = new ClassFile( in );
        in.close();
        // The source path is passed so the instrumenter can read the @pre comment from
        // Counter.java, since the class file alone does not hold it.
        InstrumentationInfo info = new ClassInstrumenter( null ).process(
            original, new File( "src/test/java/sample/Counter.java" ).getAbsolutePath() );
        assertTrue( info.getErrorMessage(), info.wasInstrumented() );

        final byte[] bytes = info.getClassFile().toByteArray();
        // Only sample.Counter is defined from the instrumented bytes; any other class goes to the
        // parent, so PreException is the same class the test checks against and the parent never
        // loads the plain Counter.
        ClassLoader loader = new ClassLoader( getClass().getClassLoader() ) {
            protected Class loadClass( String name, boolean resolve ) throws ClassNotFoundException {
                if (name.equals( "sample.Counter" ))
                    return defineClass( name, bytes, 0, bytes.length );
                return super.loadClass( name, resolve );
            }
        };
        Class counter = loader.loadClass( "sample.Counter" );
        Object c = counter.newInstance();
        Method add = counter.getMethod( "add", new Class[] { int.class } );
        // The count starts at 0, so add(2) returns 2.
        assertEquals( new Integer( 2 ), add.invoke( c, new Object[] { new Integer( 2 ) } ) );
        try
        {
            // -1 breaks n > 0, and reflection wraps the PreException in an
            // InvocationTargetException.
            add.invoke( c, new Object[] { new Integer( -1 ) } );
            fail( "no PreException" );
        }
        catch (InvocationTargetException e)
        {
            assertTrue( e.getCause().toString(), e.getCause() instanceof PreException );
            assertEquals( "[n > 0]", e.getCause().getMessage() );
        }
        // 2 + 3 = 5: the failed call left the count at 2.
        assertEquals( new Integer( 5 ), add.invoke( c, new Object[] { new Integer( 3 ) } ) );
    }
}
