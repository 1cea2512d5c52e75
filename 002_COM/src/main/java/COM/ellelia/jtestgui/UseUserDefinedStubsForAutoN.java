/*
 * A checkbox node for user-defined stubs within the automatic options, bound to their user-defined
 * stubs flag. Switching it on clears the automatic stubs flag of the options passed to the
 * constructor.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

class UseUserDefinedStubsForAutoN extends StubOptionN {
  private AutomaticOptionsN _aoN;

  static public final long serialVersionUID = 1;

  UseUserDefinedStubsForAutoN(ParmsN pN, AutomaticOptionsN aoN) {
    super(JtestGUIRB.getString("NewStubsN.Use_User_Defined_Stubs"), pN);
    _aoN = aoN;
  }

  protected TreeObjectFlagP getFlag(ParmsN pN) {
    AutomaticOptionsN aoN = getAutomaticOptionsN(pN);
    // Yields null when the ParmsN has no automatic options.
    return aoN != null ? aoN.getUserDefinedStubsFlag() : null;
  }

  public void setDirty() {
    super.setDirty();
    // Clears the flag on _aoN, the options given at construction, not on the options looked up in
    // getFlag.
    if (this.getState())
      _aoN.getAutomaticStubsFlag().setState(false);
  }

  public String[] getHelp() {
    // Shares its help key with UseUserDefinedStubsN, so both nodes show the same help.
    return getHelp("UseUserDefinedStubsN");
  }
}
