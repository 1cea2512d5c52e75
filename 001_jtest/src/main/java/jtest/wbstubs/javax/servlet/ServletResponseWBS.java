/*
 * Stands in for a servlet response. It records the content type, length and locale, and captures
 * written text in memory. getWriter0 lazily builds one PrintWriter over a ByteArrayOutputStream,
 * using the charset that setContentType parsed if there is one. getContent closes that writer and
 * returns the buffer as a String. getWriter makes a JT.throwException call before delegating to
 * getWriter0, so a charset only takes effect if it is set before the first writer request.
 */
package jtest.wbstubs.javax.servlet;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Locale;

import jtest.JT;
import jtest.WBStub;

public class ServletResponseWBS extends LWBStub
{
    //  WBS for ServletResponse.

    private String             _contentType   = "";
    /**
     * -1 means no length has been set yet.
     */
    private int                _contentLength = -1;
    private Locale             _locale;
    private PrintWriter        _writer;
    private String             _charSet;
    private ByteArrayOutputStream _buffer;

    public ServletResponseWBS(Ctor ctor) {}
    
    public PrintWriter getWriter() throws java.io.IOException
    {
        JT.throwException( ioExceptionClass == null? (ioExceptionClass =
                classForName("java.io.IOException")) : ioExceptionClass );
    
        return getWriter0();
    }

    public PrintWriter getWriter0() throws java.io.IOException
    {
        // The writer is built only once, so a charset set afterwards has no effect on it.
        if ( _writer == null )
        {
            _buffer = new ByteArrayOutputStream();

            OutputStreamWriter osw;

            if ( _charSet != null )
            {
                // An unknown charset name makes this constructor throw
                // UnsupportedEncodingException.
                osw = new OutputStreamWriter(_buffer, _charSet);
            }
            else
            {
                osw = new OutputStreamWriter(_buffer);
            }

            _writer = new PrintWriter( osw );

            //  Always use the real writer object, not a stub
            //
            WBStub.setDoNotUseStubs( _writer, true );
        }

        return _writer;
    }

    public void    setContentType( String type )
    {
        _contentType = type;

        // For "text/html; charset=UTF-8", this finds "charset", then the '=' after it, and stores
        // "UTF-8". A type with no charset leaves the earlier _charSet unchanged.
        int i = type.indexOf( "charset" );

        if ( i == -1 )
            return;

        i = type.indexOf( '=', i );

        if ( i == -1 )
            return;

        _charSet = type.substring( i + 1, type.length() );
    }

    public void    setLocale( Locale loc ) { _locale = loc; }
    public Locale  getLocale()             { return _locale; }
    

    public void    setContentLength( int length )
    {
        _contentLength = length;
    }
    
    /**
    *   Closes the writer and returns the content that has been written
    *   to it
    */
    public String getContent()
    {
        if ( _writer == null )
            return "";

        // Closing flushes the OutputStreamWriter into _buffer; anything written after this is not
        // recorded.
        _writer.close();
        
        return _buffer.toString();
    }

    public String getContentType() { return _contentType; }

    public int    getContentLength() { return _contentLength; }


    /**
     * Turns a missing class into an unchecked NoClassDefFoundError, so callers need no try block.
     */
    static Class classForName( String name )
    {
        try
        {
            return Class.forName( name );
        }
        catch ( ClassNotFoundException e )
        {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    /**
     * Filled on the first getWriter call and reused afterwards.
     */
    static Class ioExceptionClass;

}
