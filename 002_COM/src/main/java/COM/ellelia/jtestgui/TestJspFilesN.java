package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObjectFlagP;

/**
 * <em>Project. Test Parameters. Class Files. Search Parameters. Test .jsp Files</em>
 */
class TestJspFilesN extends ParmsFlagN {
  public static final long serialVersionUID = -1;
  TestJspFilesN (ParmsN pN) {
    super ("Test .jsp files", pN);
  }

  protected boolean defaultState() {return false;}

  protected TreeObjectFlagP getFlag(ParmsN pN) {
    SearchParametersN spN = pN.getSearchParametersN();
    if (spN == null) return null;
    return spN.I1544();
  }
}
