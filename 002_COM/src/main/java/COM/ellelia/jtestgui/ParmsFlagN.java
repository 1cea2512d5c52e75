/*
 * A flag tree node bound to a ParmsN, whose defaultState returns true. Setting the dirty state
 * marks the ParmsN dirty, then walks up the chain of parent ParmsN. At each level it asks getFlag
 * for the matching flag and notifies it of the change. Subclasses must therefore override getFlag
 * for both that walk and getParentFlagP.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectFlagP;

public class ParmsFlagN extends TreeObjectFlagP {
  
  protected ParmsN _pN;
  
  public ParmsFlagN(String labelText, ParmsN ajtp) {
    super(labelText);
    _pN = ajtp;
    setDefaultState();
  }
  
  protected boolean defaultState() { return true; }

  protected void setDirty(boolean isDirty) {
    if (_pN == null) { Util.NYI(); return; }
    _pN.setDirty(isDirty);

    ParmsN p = _pN;
    while ((p = p.getParentParmsN()) != null) {
      TreeObject ao = getFlag(p);
      if (ao != null) ao.nodeChanged();
    }
  }


  public final TreeObjectFlagP getParentFlagP() {
    if (_pN == null) return null;
    ParmsN p = _pN.getParentParmsN();
    if (p == null) return null;
    return getFlag(p);
  }

  // override if getParentFlagP() will be used
  protected TreeObjectFlagP getFlag(ParmsN p) {
    Util.NYI(getClass().getName());
    return null;
  }
  
  public static final long serialVersionUID = -3944408422080581285L;
}
