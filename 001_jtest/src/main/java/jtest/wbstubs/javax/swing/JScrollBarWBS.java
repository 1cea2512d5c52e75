/*
 * Stubs JScrollBar.getValue. If the explicit constructor was used, it asks JT.makeInt for a value
 * between the wrapped bar's minimum and its maximum less the visible amount; otherwise it calls
 * JT.makeInt with no bounds.
 */
package jtest.wbstubs.javax.swing;

import javax.swing.JScrollBar;

import jtest.JT;
import jtest.WBStub;

public class JScrollBarWBS extends LWBStub {
  static int TAG_DERIVED_CLASSES_ARE_NOT_WBSTUB;
  static int TAG_ONLY_STUB_EXPLICIT_METHODS;
  
  JScrollBarWBS(WBStub.Ctor arg) {
    super(arg);
  }
  
  public int getValue() {
    if (this.explicitCtorUsed()) {
      JScrollBar b = getJScrollBar();
      // For example, minimum 0, maximum 100 and visible amount 10 give bounds 0 and 90.
      int MIN = b.getMinimum();
      int MAX = (b.getMaximum() - b.
                 getVisibleAmount());
      return JT.makeInt(MIN, MAX);
    } else {
      return JT.makeInt();
    }
  }
  
  private JScrollBar getJScrollBar() {
    return (JScrollBar)this.getStubbedObject();
  }
}
