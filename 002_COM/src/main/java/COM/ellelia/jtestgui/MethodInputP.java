/*
 * Method-input node whose arguments are user-entered ArgUserP objects, and whose popup menu can
 * clear every argument's inputs.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;

import java.io.Serializable;

import javax.swing.JPopupMenu;

class MethodInputP extends MethodInput0P implements Serializable {
  public static final long serialVersionUID = -2179193631650616710L;

  MethodInputP(ClassParmsN parent, MethodInfo m) {
    super(parent, m);
  }

  protected ArgP newArgP (ClassParmsN parent, String name, String declaredType0) {
    return new ArgUserP (parent, name, declaredType0);
  }

  /**
   * Removes every input of every argument, but keeps the arguments themselves.
   */
  void clearInputs () {
    for (int i = 0, n = getChildCount (); i < n; i++)
      ((ArgP)getChildAt (i)).deleteAllChilds ();
  }

  public String getSourceClassID() {
    return "tmp_MethodInputP";
  }

  /**
   * Multiplicity is the product of the arguments' multiplicities: arguments with 2 and 3 inputs
   * give 6, and any argument with 0 gives 0. A node with no arguments, such as a static method
   * without parameters, also gives 0, so getMethodCode returns null for it.
   */
  public void recalculateMultiplicity () {
    int result = getChildCount() > 0 ? 1 : 0;
    for (int i = 0, n = getChildCount (); i < n; i++) {
      ArgP argP = (ArgP)getChildAt (i);
      int multiplicity = argP.getMultiplicity ();
      result *= multiplicity;
    }
    setMultiplicity (result);
  }

  public JPopupMenu getPopupMenu () {
    JPopupMenu popupMenu = super.getPopupMenu ();
    popupMenu.addSeparator ();
    popupMenu.add (new GMenuItem (JtestGUIRB.getString ("JtestCommon.Delete_All_Inputs"), getTreeObjectParentFrame (),
                                                                             new Thread () {
                                                                                public void run () {
                                                                                  clearInputs ();
                                                                                  // After clearing, setDirty marks the change.
                                                                                  setDirty ();
                                                                                }
                                                                             }));
    return popupMenu;
  }
}
