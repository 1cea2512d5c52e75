/*
 * Empty base class that links this package's stubs to WBStub.
 */
package jtest.wbstubs.javax.rmi;

import jtest.WBStub;

public class LWBStub extends WBStub
{
}
