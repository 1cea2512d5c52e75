/*
 * Declares no members; all behaviour comes from this package's LWBStub.
 */
package jtest.wbstubs.javax.servlet;

public class ServletConfigWBS extends LWBStub
{
}
