package jtest.wbstubs.java.util;

import jtest.WBStub;

/**
 * White-box stubs for java.util.
 */
public class LWBStub extends WBStub {

  LWBStub(Ctor check) {
  }

  LWBStub() {
  }

}
