/*
 * A subclass of LWBStub with two empty public constructors; the source argument is ignored.
 */
package jtest.wbstubs.java.util;

public class EventObjectWBS extends LWBStub {

  // jtest tag
  static int TAG_DERIVED_CLASSES_ARE_NOT_WBSTUB;

  public EventObjectWBS() {
  }

  public EventObjectWBS(Object source) {
  }

}
