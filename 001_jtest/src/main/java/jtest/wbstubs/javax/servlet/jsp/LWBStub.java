/*
 * Empty subclass of WBStub in the jsp package, declaring no members of its own.
 */
package jtest.wbstubs.javax.servlet.jsp;

import jtest.WBStub;

public class LWBStub extends WBStub
{

}
