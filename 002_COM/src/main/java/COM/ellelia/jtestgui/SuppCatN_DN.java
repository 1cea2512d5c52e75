/*
 * Suppression category node for direct null-pointer exceptions; getFlag returns the root's
 * suppression flag at index 4, an index no sibling category uses.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

class SuppCatN_DN extends SuppCatN {
  public static final long serialVersionUID = -7201788256022801179L;

  SuppCatN_DN(ParmsN pN) {
    super(JtestGUIRB.getString("AutoSuppCatsN.DirectNullPointerExceptions"), pN);
  }

  protected TreeObjectFlagP getFlag(ParmsN root) {
    return getSuppressionFlag(root, 4);
  }
}
