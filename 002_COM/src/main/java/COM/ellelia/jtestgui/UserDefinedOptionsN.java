/*
 * A branch with exactly one child, the use-user-defined-stubs checkbox, for one ParmsN's
 * user-defined test case options. isUseUserDefinedStubs reports that checkbox's state.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

class UserDefinedOptionsN extends ParmsBranchN {
  private UseUserDefinedStubsN _useUserDefinedStubsN;

  static public final long serialVersionUID = -1;

  UserDefinedOptionsN(ParmsN parmsN) {
    super(parmsN);
    _useUserDefinedStubsN = new UseUserDefinedStubsN(parmsN);
    // Only global parameters start with user-defined stubs switched on. Any other ParmsN starts
    // with the flag's default state.
    if (parmsN instanceof GlobalParmsN)
      _useUserDefinedStubsN.setState(true);
  }

  boolean isUseUserDefinedStubs() {
    return _useUserDefinedStubsN.getState();
  }

  UseUserDefinedStubsN getUseUserDefinedStubsN() {
    return _useUserDefinedStubsN;
  }

  public String toString() {
    return JtestGUIRB.getString("NewStubsN.Options_for_User_Defined_Test_Cases");
  }

  public int getChildCount() {
    return 1;
  }

  public TreeObject getChildAt(int index) {
    switch (index) {
    case 0:
      return _useUserDefinedStubsN;
    default:
      // Any index other than 0 goes to Util.NYI and then returns null.
      Util.NYI();
      return null;
    }
  }
}
