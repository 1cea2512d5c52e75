/*
 * Empty stub class; all of its behaviour comes from this package's LWBStub and from WBStub.
 */
package jtest.wbstubs.org.omg.CORBA;

public class ObjectWBS extends LWBStub {}
