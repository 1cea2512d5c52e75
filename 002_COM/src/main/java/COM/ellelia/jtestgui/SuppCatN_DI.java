/*
 * Suppression category node for direct illegal-argument exceptions; getFlag returns the root's
 * suppression flag at index 1, an index no sibling category uses.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

class SuppCatN_DI extends SuppCatN {
  public static final long serialVersionUID = -8086109599479380094L;

  SuppCatN_DI(ParmsN pN) {
    super(JtestGUIRB.getString("AutoSuppCatsN.DirectIllegalArgumentExceptions"), pN);
  }

  protected TreeObjectFlagP getFlag(ParmsN root) {
    return getSuppressionFlag(root, 1);
  }
}
