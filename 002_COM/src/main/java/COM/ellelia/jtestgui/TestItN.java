package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObjectFlagP;

/**
 * To Test the Test Class itself
 */
class TestItN extends TestClassOptionN {
  private static final long serialVersionUID = 1L;

  TestItN(ParmsN pN) {
    super ("Test the Test Class itself", pN);
  }
  protected boolean defaultState() {return false;}

  /**
   * Keeps the linked flag set to the opposite of this one.
   */
  public void setDirty() {
    super.setDirty();
    getIfTestClassN().getRunTestsN().setState(!getState());
  }

  protected TreeObjectFlagP getFlag(ParmsN pN) {
    return pN.getCommonN().getIfTestClassN().getTestItN();
  }
}
