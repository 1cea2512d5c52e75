/*
 * Base for the Swing stubs; its constructor drops the Ctor argument and calls WBStub's no-argument
 * constructor.
 */
package jtest.wbstubs.javax.swing;

import jtest.WBStub;

public class LWBStub extends WBStub {
  LWBStub(WBStub.Ctor arg) {
    super();
  }
}
