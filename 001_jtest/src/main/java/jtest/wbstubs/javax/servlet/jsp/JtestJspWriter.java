/*
 * JspWriter that keeps no buffer of its own and forwards every print, println, newLine, write and
 * flush call to the response stub's PrintWriter. The constructor fetches that writer through
 * getWriter0, so text printed here lands in the same ByteArrayOutputStream that
 * ServletResponseWBS.getContent reads. PageContextWBS.getOut creates the writer from the response
 * and buffer settings stored by setInfo0.
 */
package jtest.wbstubs.javax.servlet.jsp;

import java.io.PrintWriter;

import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspWriter;

import jtest.JT;
import jtest.wbstubs.javax.servlet.ServletResponseWBS;

class JtestJspWriter extends JspWriter
{
    /**
     * Shared with the response stub rather than owned here; it stays null if the lookup in the
     * constructor failed.
     */
    private PrintWriter _responseWriter;

    JtestJspWriter( ServletResponse rsp, int bufSize, boolean autoFlush )
    {
        // bufSize and autoFlush are kept only in JspWriter's fields; no data is buffered in this
        // class.
        super( bufSize, autoFlush );

        //  All output gets written to the response writer.
        //
        //  The JspWriter only maintains the buffer size.
        //
        try
        {
            // getWriter0 is used instead of getWriter, so the JT.throwException call in getWriter
            // is not made.
            _responseWriter = ( (ServletResponseWBS)
                JT.getStubObject(rsp) ).getWriter0();
        }
        catch ( Exception e )
        {
            // A failure is only printed. _responseWriter then stays null, and every later output
            // call throws NullPointerException.
            System.out.println( "EX:" + e.toString() );
            e.printStackTrace();
        }
    }

    /**
     * Nothing is held here, so there is nothing to discard.
     */
    public void clear() {}
    
    public void clearBuffer() {}
    
    /**
     * Leaves the shared writer open, so getContent on the response can still close it and read the
     * text.
     */
    public void close() throws java.io.IOException {}
    
    /**
     * PrintWriter methods never throw IOException; the throws clauses here only match JspWriter's
     * signatures.
     */
    public void flush() throws java.io.IOException
    {
        _responseWriter.flush();
    }
    
    /**
     * Always equals the configured size because nothing is buffered: a bufSize of 8192 still
     * reports 8192 after any amount of output.
     */
    public int getRemaining() { return super.bufferSize; }    

    public void newLine() throws java.io.IOException
    {
        _responseWriter.println();
    }

    public void print( char ch )  throws java.io.IOException
    {
        _responseWriter.print( ch );
    }

    public void print( double d ) throws java.io.IOException
    {
        _responseWriter.print( d );
    }

    public void print( float f ) throws java.io.IOException
    {
        _responseWriter.print( f );
    }

    public void print( int i ) throws java.io.IOException
    {
        _responseWriter.print( i );
    }

    public void print( long l ) throws java.io.IOException
    {
        _responseWriter.print( l );
    }

    public void print( Object obj ) throws java.io.IOException
    {
        _responseWriter.print( obj );
    }

    public void print( String s ) throws java.io.IOException
    {
        _responseWriter.print( s );
    }

    public void print( boolean b ) throws java.io.IOException
    {
        _responseWriter.print( b );
    }

    public void print( char[] ch ) throws java.io.IOException
    {
        _responseWriter.print( ch );
    }

    public void println() throws java.io.IOException
    {
        _responseWriter.println();
    }

    public void println( char ch )  throws java.io.IOException
    {
        _responseWriter.println( ch );
    }

    public void println( double d ) throws java.io.IOException
    {
        _responseWriter.println( d );
    }

    public void println( float f ) throws java.io.IOException
    {
        _responseWriter.println( f );
    }

    public void println( int i ) throws java.io.IOException
    {
        _responseWriter.println( i );
    }

    public void println( long l ) throws java.io.IOException
    {
        _responseWriter.println( l );
    }

    public void println( Object obj ) throws java.io.IOException
    {
        _responseWriter.println( obj );
    }

    public void println( String s ) throws java.io.IOException
    {
        _responseWriter.println( s );
    }

    public void println( boolean b ) throws java.io.IOException
    {
        _responseWriter.println( b );
    }

    public void println( char[] ch ) throws java.io.IOException
    {
        _responseWriter.println( ch );
    }

    /**
     * Passes len chars, starting at index off, straight to the response writer.
     */
    public void write( char[] ch, int off, int len )
        throws java.io.IOException
    {
        _responseWriter.write( ch, off, len );
    }    
}
