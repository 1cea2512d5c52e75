/*
 * Empty subclass of WBStub; CookieWBS in this package extends it.
 */
package jtest.wbstubs.javax.servlet.http;

import jtest.WBStub;

public class LWBStub extends WBStub
{
}
