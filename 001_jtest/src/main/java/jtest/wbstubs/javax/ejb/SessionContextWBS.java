/*
 * getEJBObject calls JT.FNYI and then returns null to every caller.
 */
package jtest.wbstubs.javax.ejb;

import javax.ejb.EJBObject;

import jtest.JT;

public class SessionContextWBS
    extends LWBStub
{
    public EJBObject getEJBObject() { JT.FNYI(); return null; }
}
