/*
 * Replaces an ActionEvent's actionCommand field with the result of SE.strip, using package access
 * to that field.
 */
package java.awt.event;

import COM.ellelia.jtest.SE;

public class ActionEventAccess extends ActionEvent {

  ActionEventAccess() {
    super(null, 0, null);
  }

  public static void setSpecific(ActionEvent ae) {
    ae.actionCommand = (java.lang.String) SE.strip(ae.actionCommand); 
  }
}
