/*
 * Extends the response stub with an HTTP status, an error message and a single header slot. Each
 * sendError call records its values after the same JT.throwException call that getWriter uses.
 * setHeader and setIntHeader share one name/value pair, so each call replaces the previous header,
 * and getHeader renders that pair as text.
 */
package jtest.wbstubs.javax.servlet.http;

import jtest.JT;
import jtest.wbstubs.javax.servlet.ServletResponseWBS;

public class HttpServletResponseWBS extends ServletResponseWBS
{
    private int                _status;
    private String             _errorMessage;
    private String             _headerName;
    private String             _headerValue;

    public HttpServletResponseWBS(Ctor ctor) {  super(ctor); }

    public void setStatus ( int status )
    {
        _status = status;
    }

    public void sendError( int status )
    {
        JT.throwException( ioExceptionClass == null?
            (ioExceptionClass =classForName("java.io.IOException"))
            : ioExceptionClass );

        _status = status;
    }

    public void sendError( int status, String errorMessage )
    {
        JT.throwException( ioExceptionClass == null?
            (ioExceptionClass =classForName("java.io.IOException"))
            : ioExceptionClass );

        _status = status;
        _errorMessage = errorMessage;
    }

    public void setHeader( String name, String value )
    {
        _headerName = name;
        _headerValue = value;
    }

    public void setIntHeader( String name, int value )
    {
        //  Use the same name/value fields for testing
        //
        _headerName = name;
        // For example, the value 404 is stored as the string "404".
        _headerValue = Integer.toString(value);
    }
    
    public int    getStatus() { return _status; }

    public String getErrorMessage() { return _errorMessage; }

    public String getHeader()
    {
        //  Return "name=value", leaving out whichever part is null
        //
        if ( ( _headerName == null ) && ( _headerValue == null ) )
            return null;

        String s = "";

        if ( _headerName != null )
            s += _headerName;

        // The '=' is added whenever either part is set: name "X" with a null value gives "X=", and
        // a null name with value "1" gives "=1".
        s = s  + '=';

        if ( _headerValue != null )
            s += _headerValue;

        return s;
    }

    /**
     * Redeclared here because the superclass versions of classForName and ioExceptionClass have
     * package access in another package, so this class keeps its own cached class.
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

    static Class ioExceptionClass;

}
