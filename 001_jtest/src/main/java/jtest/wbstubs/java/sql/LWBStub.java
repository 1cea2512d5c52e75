package jtest.wbstubs.java.sql;

import jtest.WBStub;

/**
 * White-box stubs for java.sql.
 */
public class LWBStub extends WBStub {
}
