/*
 * Base for parameter leaves that carry their own UI, tied to a ParmsN, with the GlobalParmsN
 * singleton as the fallback when it is null. Compilable leaves are checked by compiling them, with
 * no blank-text test. A message marks the leaf in error, and a set value without one sets error
 * flag 1. Leaves that are not Compilable report no error instead of deferring to the superclass.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectLeafWithUI;

abstract class ParmsLeafWithUIN extends TreeObjectLeafWithUI {
  
  private ParmsN _pN;
  
  ParmsLeafWithUIN(ParmsN pN) { _pN = pN; }
  
  public ClassParmsN getClassParmsN() { return (ClassParmsN) _pN; }
  protected ParmsN getParmsN() {
    if (_pN != null) return _pN;
    return GlobalParmsN.getInstance();
  }
  
  String getClassName() {
    ClassParmsN p = getClassParmsN();
    if (p == null) return null;
    return p.getClassName();
  }
  
  protected boolean isCheckable() {
    return this instanceof Compilable;
  }
  
  private String checkMeAction0(Compilable c, boolean justTheFlaggedOnes) {
    // when only the flagged ones are checked, a CompilableForCheckingOnly with error flag 1 is not compiled
    if (justTheFlaggedOnes && getErrorFlag() == 1
    && (c instanceof CompilableForCheckingOnly)) return null;
    return c.compile(justTheFlaggedOnes);
  }
  
  public boolean checkMeAction(boolean justTheFlaggedOnes) {
    String msg = null;
    if (!(this instanceof Compilable)) return false;
    Compilable c = (Compilable) this;
    msg = checkMeAction0(c, justTheFlaggedOnes);
    if (msg != null) setErrorMessageForCheckMe(msg);
    else if (c.isSet()) setErrorFlag(1, null);
    return msg != null;
  }
  
  protected void ensureTreeIsBuild() { getParmsN().getTree(); }
  
  public void setDirty(boolean isDirty) {
    // With no ParmsN, the dirty mark is not recorded and Util.NYI is called instead.
    if (_pN != null) _pN.setDirty(isDirty);
    else Util.NYI();
  }
  
  public static final long serialVersionUID = 4567233221126061734L;

}
