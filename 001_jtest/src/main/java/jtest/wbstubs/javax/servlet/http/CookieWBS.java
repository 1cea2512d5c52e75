/*
 * Stub class for cookies whose useStubIfExplicitCtor returns false for any class name.
 */
package jtest.wbstubs.javax.servlet.http;

public class CookieWBS extends LWBStub
{
    protected boolean useStubIfExplicitCtor( String className )
    {
        return false;
    }
}
