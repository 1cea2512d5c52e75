/*
 * Empty WBStub subclass that ObjectWBS in this package extends.
 */
package jtest.wbstubs.org.omg.CORBA;

import jtest.WBStub;

public class LWBStub extends WBStub { }
