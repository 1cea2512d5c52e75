/*
 * Builds a PageContext for JSP code under test. When a PageContextWBS stub is attached to it, that
 * stub receives the servlet, request, response and buffer settings through setInfo0.
 * PageContextWBS.getOut later reads the response and buffer settings to create its writer.
 */
package jtest.wbstubs.javax.servlet.jsp;

import javax.servlet.Servlet;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.jsp.PageContext;

import jtest.JT;

public class JspFactoryWBS
    extends LWBStub
{
    public PageContext getPageContext(
        Servlet servlet, ServletRequest req, ServletResponse rsp,
        String errorPageURL, boolean needsSession,
        int buffer, boolean autoFlush)
    {
        PageContext pageContext = (PageContext)
            JT.makeNonNullObject( pageContextClass == null? (pageContextClass =
                classForName("javax.servlet.jsp.PageContext")) : pageContextClass );

        PageContextWBS pageContextWBS = (PageContextWBS)
            JT.getStubObject(pageContext);

        // Without a stub, the context is returned with nothing recorded.
        if ( pageContextWBS != null )
        {
            pageContextWBS.setInfo0
                (servlet, req, rsp, errorPageURL, needsSession, buffer, autoFlush);
        }

        return pageContext;
    }


    /**
     * Turns ClassNotFoundException into NoClassDefFoundError; the result is cached in
     * pageContextClass.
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

    static Class pageContextClass;
}
