package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

/**
 * <em>Project. Test Parameters. Class Files. Search Parameters.
 *     Create test cases for public classes only</em>
 */
class TestPublicClassesOnlyN extends ParmsFlagN {

  public static final long serialVersionUID = -2879095941367529809l;

  TestPublicClassesOnlyN (ParmsN pN) {
    super (JtestGUIRB.getString("AgentParmsN.Test_public_classes_only"), pN);
  }

  protected TreeObjectFlagP getFlag(ParmsN pN) {
    SearchParametersN spN = pN.getSearchParametersN();
    if (spN == null) return null;
    return spN.getDynamicN().getTestPublicClassesOnlyN();
  }
}
