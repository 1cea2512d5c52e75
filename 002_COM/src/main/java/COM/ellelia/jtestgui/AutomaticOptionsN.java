/*
 * Holds the two stub flags of the automatic test cases as child nodes, each built with this branch
 * as its parent. The isUse* queries read each flag's current state, and the get*Flag methods hand
 * out the nodes themselves.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectFlagP;

/**
 * Stubs options for the automatic test cases.
 */
class AutomaticOptionsN extends ParmsBranchN {
  private UseAutomaticStubsN _useAutomaticStubsN;
  private UseUserDefinedStubsForAutoN _useUserDefinedStubsN;

  static public final long serialVersionUID = -1;

  AutomaticOptionsN(ParmsN pN) {
    super(pN);
    _useAutomaticStubsN = new UseAutomaticStubsN(pN, this);
    _useUserDefinedStubsN = new UseUserDefinedStubsForAutoN(pN, this);
  }

  /** true if automatic (white-box) stubs are used */
  boolean isUseAutomaticStubs() {
    return _useAutomaticStubsN.getState();
  }

  boolean isUseUserDefinedStubs() {
    return _useUserDefinedStubsN.getState();
  }

  TreeObjectFlagP getAutomaticStubsFlag() {
    return _useAutomaticStubsN;
  }

  TreeObjectFlagP getUserDefinedStubsFlag() {
    return _useUserDefinedStubsN;
  }

  public String toString() {
    return "Options for Automatic Test Cases";
  }

  /**
   * The count of 2 matches indices 0 and 1 of getChildAt, which also fix the order the tree shows
   * the flags in.
   */
  public int getChildCount() {
    return 2;
  }

  public TreeObject getChildAt(int index) {
    switch (index) {
    case 0:
      return _useAutomaticStubsN;
    case 1:
      return _useUserDefinedStubsN;
    default:
      Util.NYI();
      return null;
    }
  }
}
