/*
 * Suppression category node for exceptions caught by an empty catch; getFlag returns the root's
 * suppression flag at index 3, distinct from its siblings.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

class SuppCatN_ECBEC extends SuppCatN {
  public static final long serialVersionUID = 366655567681931144L;

  SuppCatN_ECBEC(ParmsN pN) {
    super(JtestGUIRB.getString("AutoSuppCatsN.ExceptionsCaughtByEmptyCatch"), pN);
  }

  protected TreeObjectFlagP getFlag(ParmsN root) {
    return getSuppressionFlag(root, 3);
  }
}
