/*
 * Tree node for a flag shown as suppressed or not suppressed, with each flag looked up by index
 * from the root.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectFlagP;

class SuppCatN extends ParmsFlagN {
  public static final long serialVersionUID = 1929779496484110606L;

  SuppCatN(String title, ParmsN pN) {
    super(title, pN);
  }

  /**
   * Walks root through its dynamic and execution nodes to the suppression categories and returns
   * the flag at index.
   */
  TreeObjectFlagP getSuppressionFlag (ParmsN root, int index) {
    return root.getDynamicN ().getExecutionN ().getAutoSuppCatsN ().getSuppCat (index);
  }

  protected TreeObjectFlagP getFlag(ParmsN root) {
    Util.NYI();
    return null;
  }

  /**
   * Label wording comes from resource bundle keys.
   */
  protected String trueLabel () {return JtestGUIRB.getString("JtestCommon.suppressed");}
  protected String falseLabel () {return JtestGUIRB.getString("JtestCommon.NOT_suppressed");}
}
