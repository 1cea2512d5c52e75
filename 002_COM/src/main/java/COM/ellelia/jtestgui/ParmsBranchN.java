/*
 * Base for branch nodes in a parameters tree, each tied to a ParmsN; when that is null, tree
 * building falls back to the GlobalParmsN singleton. Nodes that implement Compilable are checked
 * by compiling them. A returned message marks the node in error, while a set value with no message
 * sets error flag 1. Nodes that are not Compilable defer to the superclass check, and dirty
 * marking is forwarded to the owning ParmsN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObjectBranch;

public abstract class ParmsBranchN extends TreeObjectBranch {
  
  protected ParmsN _pN;
  
  protected ParmsBranchN(ParmsN pN) { _pN = pN; }
  
  public ClassParmsN getClassParmsN() { return (ClassParmsN) _pN; }
  
  public ParmsN getParmsN() {
    if (_pN != null) {
      ParmsN _globalParmsN = _pN;
      return _globalParmsN;
    }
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
    if (!(this instanceof Compilable)) return super.checkMeAction(justTheFlaggedOnes);
    Compilable c = (Compilable) this;
    msg = checkMeAction0(c, justTheFlaggedOnes);
    if (msg != null) setErrorMessageForCheckMe(msg, false);
    else if (c.isSet()) setErrorFlag(1, null);
    return msg != null;
  }
  
  protected void ensureTreeIsBuild() { getParmsN().getTree(); }
  
  public void setDirty(boolean isDirty) { _pN.setDirty(isDirty); }
  public void setDirtyRTC() { _pN.setDirtyRTC(); }
  
  
  public static final long serialVersionUID = 1L;
}
