/*
 * A subclass of LWBStub whose hasMoreElements returns JT.makeBoolean() and whose nextElement
 * returns a non-null String made by JT.
 */
package jtest.wbstubs.java.util;

import jtest.JT;

public class EnumerationWBS extends LWBStub {

  EnumerationWBS(Ctor check) {
  }
  EnumerationWBS() {
  }


  // jtest tag
  static int TAG_DERIVED_CLASSES_ARE_NOT_WBSTUB;
  static int TAG_ONLY_STUB_EXPLICIT_METHODS;

	public boolean hasMoreElements() {
		return JT.makeBoolean();
	}

	public Object nextElement() {
		return JT.makeNonNullString();
	}

}
