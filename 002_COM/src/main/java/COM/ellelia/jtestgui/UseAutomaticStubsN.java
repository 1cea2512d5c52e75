/*
 * A checkbox node for automatic stubs, bound to the automatic stubs flag of the ParmsN's automatic
 * options. Switching it on clears the user-defined stubs flag of the options passed to the
 * constructor.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectFlagP;

class UseAutomaticStubsN extends StubOptionN {
  private AutomaticOptionsN _aoN;

  static public final long serialVersionUID = 1;

  UseAutomaticStubsN(ParmsN pN, AutomaticOptionsN aoN) {
    super(JtestGUIRB.getString("NewStubsN.Use_Automatic_Stubs_white-box_stubs"), pN);
    _aoN = aoN;
  }

  protected TreeObjectFlagP getFlag(ParmsN pN) {
    AutomaticOptionsN aoN = getAutomaticOptionsN(pN);
    // Yields null when the ParmsN has no automatic options.
    return aoN != null ? aoN.getAutomaticStubsFlag() : null;
  }

  public void setDirty() {
    super.setDirty();
    // Switching it off leaves the user-defined stubs flag unchanged.
    if (this.getState())
      _aoN.getUserDefinedStubsFlag().setState(false);
  }
}
