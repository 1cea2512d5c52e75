/*
 * Base for leaf nodes in a parameters tree, tied to a ParmsN; when that is null, tree building
 * falls back to the GlobalParmsN singleton. Leaves that implement Compilable first reject text
 * that is blank once trimmed, with the message "Empty field.", and are then compiled. A message
 * marks the leaf in error, a set value without one sets error flag 1, and other leaves defer to
 * the superclass.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectLeaf;

abstract class ParmsLeafN extends TreeObjectLeaf {

  private ParmsN _pN;

  ParmsLeafN(ParmsN pN) { _pN = pN; }
  private ParmsN getParmsN() {
    if (_pN != null) {
      ParmsN _globalParmsN = _pN;
      return _globalParmsN;
    }
    return GlobalParmsN.getInstance();
  }
  
  /////////////
  // parent related
  /////////////

  protected ClassParmsN getClassParmsN() { return (ClassParmsN)_pN; }
  
  /**
   * @return true if this implements Compilable
   */
  protected boolean isCheckable() {
    return this instanceof Compilable;
  }
  
  protected String checkMeAction0(Compilable c, boolean justTheFlaggedOnes) {
    // when only the flagged ones are checked, a CompilableForCheckingOnly with error flag 1 is not compiled
    if (justTheFlaggedOnes && getErrorFlag() == 1
    && (c instanceof CompilableForCheckingOnly)) return null;
    // For example, a toString of three spaces trims to empty and fails here, before compile is
    // called.
    if (Util.isEmptyString(toString().trim())) return "Empty field.";
    return c.compile(justTheFlaggedOnes);
  }
  
  public boolean checkMeAction(boolean justTheFlaggedOnes) {
    String msg = null;
    if (!(this instanceof Compilable)) return super.checkMeAction(justTheFlaggedOnes);
    Compilable c = (Compilable) this;
    msg = checkMeAction0(c, justTheFlaggedOnes);
    if (msg != null) setErrorMessageForCheckMe(msg);
    else if (c.isSet()) setErrorFlag(1, null);
    return msg != null;
  }
  
  protected void ensureTreeIsBuild() { getParmsN().getTree(); }
  
  public void setDirty(boolean isDirty) { _pN.setDirty(isDirty); }
  
  public static final long serialVersionUID = -6682814933543103032L;
}
