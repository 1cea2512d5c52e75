/*
 * Suppression category node for explicitly thrown exceptions; getFlag returns the root's
 * suppression flag at index 2, distinct from its siblings.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

class SuppCatN_ETE extends SuppCatN {
  public static final long serialVersionUID = -829915008139045801L;

  SuppCatN_ETE(ParmsN pN) {
    super(JtestGUIRB.getString("AutoSuppCatsN.ExplicitlyThrownExceptions"), pN);
  }

  protected TreeObjectFlagP getFlag(ParmsN root) {
    return getSuppressionFlag(root, 2);
  }
}
