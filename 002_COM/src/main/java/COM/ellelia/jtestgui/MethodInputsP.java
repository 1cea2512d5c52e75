/*
 * Concrete list of method inputs under a ClassParmsN. It creates a MethodInputP for each method,
 * takes its label and source class ID from JtestGUIRB and JB, and offers a menu item that deletes
 * the inputs of all methods.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObject;

import java.io.Serializable;

import javax.swing.JPopupMenu;

class MethodInputsP extends MethodInputs0P implements Serializable {
  public static final long serialVersionUID = 3396533194521162944L;

  MethodInputsP(ClassParmsN parent) {
    super(parent);
  }

  /**
   * Factory for child nodes: each method gets a user-editable MethodInputP.
   */
  MethodPIF createPIF(ClassParmsN cptp, MethodInfo m) {
    return new MethodInputP(cptp, m);
  }

  /**
   * Children of other types are skipped; each child keeps its arguments and loses only their
   * inputs.
   */
  final void clearInputs () {
    for (int i = 0, nn = getChildCount (); i < nn; i++) {
      TreeObject child = getChildAt (i);
      if (child instanceof MethodInputP)
        ((MethodInputP)child).clearInputs ();
    }
  }

  protected String toString0 () {
    return JtestGUIRB.getString ("JtestCommon.MethodInputs");
  }

  public String getSourceClassID () {
    return JB.stcMethodInputsID ();
  }

  public JPopupMenu getPopupMenu () {
    JPopupMenu popupMenu = super.getPopupMenu ();
    popupMenu.add (new GMenuItem (JtestGUIRB.getString ("JtestCommon.Delete_All_Inputs"), getTreeObjectParentFrame (),
                                                                             new Thread () {
                                                                                public void run () {
                                                                                  clearInputs ();
                                                                                  // setDirty after clearing marks the parameters as
                                                                                  // changed.
                                                                                  setDirty ();
                                                                                }
                                                                             }));
    return popupMenu;
  }
}
