/*
 * Declares the operations shared by the outcomes of a test case: a state and a key, a stored
 * outcome value, a tree node for display, an error flag and message, and popup menus.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObject;

import javax.swing.JPopupMenu;

/**
 * Defines a common interface implemented by all outcomes in a test case
 */
interface OutcomePIF {

  int getState();

  void setState(int state);

  String getKey();
  
  void setOutcomeValue(Object outcomeValue);
  
  Object getOutcomeValue();
  
  boolean equals(OutcomePIF anotherOutcome);
  
  TreeObject getTreeObject();
  
  int getErrorFlag();
  String getErrorMessage();
  void setErrorMessage(String errorMessage);
  boolean isRegressionError();
  
  void setStateP(int _state, String errorMessage);
  void setStatePAll(int _state, String errorMessage);
  JPopupMenu getParentPopupMenu();
  JPopupMenu getPopupMenu();

}
