/*
 * An empty subclass of LWBStub that adds no fields, constructors or methods.
 */
package jtest.wbstubs.java.sql;

public class StructWBS extends LWBStub {
}
