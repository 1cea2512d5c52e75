/*
 * Suppression category node for exceptions declared in a throws clause; getFlag returns the root's
 * suppression flag at index 0, distinct from its siblings.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

class SuppCatN_EITC extends SuppCatN {
  public static final long serialVersionUID = 9032555537398689760L;

  SuppCatN_EITC(ParmsN pN) {
    super(JtestGUIRB.getString("AutoSuppCatsN.ExceptionsInThrowsClause"), pN);
  }

  
  protected TreeObjectFlagP getFlag(ParmsN root) {
    return getSuppressionFlag(root, 0);
  }
}
