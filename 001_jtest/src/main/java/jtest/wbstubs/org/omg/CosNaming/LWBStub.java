/*
 * Empty WBStub subclass for this package; it adds no members.
 */
package jtest.wbstubs.org.omg.CosNaming;

import jtest.WBStub;

public class LWBStub extends WBStub { }
