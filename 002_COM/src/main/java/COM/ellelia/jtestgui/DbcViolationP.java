/*
 * Design-by-contract violation node: its label is the method name plus the exception message, and
 * it reuses the superclass popup menu.
 */
package COM.ellelia.jtestgui;

import javax.swing.JPopupMenu;

/**
 * Design by Contract Violation node.
 */
class DbcViolationP extends RuntimeExceptionP {
  DbcViolationP(JBTestCaseP jbTestCaseP, ClassParmsN topParmsN) {
    super(jbTestCaseP, topParmsN);
  }

  public String toString() {
    return
      getMethodName()+": "+
      _jbeP.getJBException().getMessage();
  }

  public JPopupMenu getPopupMenu() { return getSuperPopupMenu(); }
}
