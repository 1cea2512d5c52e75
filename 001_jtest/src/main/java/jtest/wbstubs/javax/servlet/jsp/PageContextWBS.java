/*
 * Page-context stub that stores the values JspFactoryWBS passes through setInfo0. It lazily
 * creates one JtestJspWriter from the stored response, buffer size and autoFlush flag. setInfo0
 * must run before the first getOut, because the writer is built once and keeps whichever response
 * was set at that moment. Both handlePageException overloads rethrow their argument unchanged.
 */
package jtest.wbstubs.javax.servlet.jsp;

import javax.servlet.Servlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.JspWriter;

import jtest.WBStub;

public class PageContextWBS extends LWBStub
{
    private Servlet _servlet;
    private ServletRequest _request;
    private ServletResponse _response;
    private String _errorPageURL;
    private boolean _needsSession;
    private int _buffer;
    private boolean _autoFlush;

    private JspWriter _out;

    /**
     * Rethrowing sends a page's exception straight back to the caller.
     */
    public void handlePageException( Exception e )
        throws Exception
    {
        throw e;
    }

    public void handlePageException( Throwable t )
        throws Throwable
    {
        throw t;
    }


    /**
     * Package-private; JspFactoryWBS.getPageContext calls it right after the context is created.
     */
    void setInfo0( Servlet servlet, ServletRequest req,
        ServletResponse rsp, String errorPageURL, boolean needsSession,
        int buffer, boolean autoFlush )
    {
        _servlet = servlet;
        _request = req;
        _response = rsp;
        _errorPageURL = errorPageURL;
        _needsSession = needsSession;
        _buffer = buffer;
        _autoFlush = autoFlush;
    }

    public JspWriter getOut()
    {
        //  Lazily create a writer that writes to the response writer
        //
        if ( _out == null )
        {
            // Later calls return this same writer, even if setInfo0 is called again.
            _out = new JtestJspWriter( _response, _buffer, _autoFlush );
            //  Always use the real writer object, not a stub
            //
            WBStub.setDoNotUseStubs( _out, true );
        }

        return _out;
    }
}
