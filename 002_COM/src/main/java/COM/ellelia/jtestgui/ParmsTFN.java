/*
 * A labeled text field node bound to a ParmsN; when a ParmsN is present, its value is passed
 * through ParmsN.replaceVars before it is returned. Tree building and dirty marking go to that
 * ParmsN, and tree building uses the GlobalParmsN singleton when it is null.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Pair;
import COM.ellelia.util.tree.JTextFieldP;

abstract class ParmsTFN extends JTextFieldP {
  
  protected ParmsN _pN;
  
  ParmsTFN(ParmsN pN, String labelText) { super(labelText); _pN = pN; }
  ParmsTFN(ParmsN pN, String labelText, String fieldText) { super(labelText, fieldText); _pN = pN; }
  
  private ParmsN getParmsN() {
    if (_pN != null) {
      ParmsN _globalParmsN = _pN;
      return _globalParmsN;
    }
    return GlobalParmsN.getInstance();
  }
  
  public String getValue() { return getValue(null); }
  private String getValue(Pair[] replace) {
    String ret = super.getValue();
    if (_pN != null) ret = _pN.replaceVars(ret, replace);
    return ret;
  }
  
  protected void ensureTreeIsBuild() { getParmsN().getTree(); }
  
  public void setDirty(boolean isDirty) { _pN.setDirty(isDirty); }
  
  protected boolean showRedFlagOnly() { return true; }

  public static final long serialVersionUID = -784427308012633386L;
}
