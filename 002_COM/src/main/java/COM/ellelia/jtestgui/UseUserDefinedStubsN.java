/*
 * A checkbox node for user-defined stubs, bound to the flag node held by the ParmsN's user-defined
 * options. Changing it clears no other flag.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

class UseUserDefinedStubsN extends StubOptionN {

  static public final long serialVersionUID = 1;

  UseUserDefinedStubsN(ParmsN pN) {
    super(JtestGUIRB.getString("NewStubsN.Use_User_Defined_Stubs"), pN);
  }

  protected TreeObjectFlagP getFlag(ParmsN pN) {
    UserDefinedOptionsN udoN = getUserDefinedOptionsN(pN);
    // Yields null when the ParmsN has no user-defined options.
    return udoN != null ? udoN.getUseUserDefinedStubsN() : null;
  }

  public String[] getHelp() {
    return getHelp("UseUserDefinedStubsN");
  }
}
