/*
 * Help-only leaf node in the parameter tree that shows a localized stubs label and is left out of
 * printed output.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;

class StubsN extends ParmsLeafN {
  public static final long serialVersionUID = 7870452801849801691L;
  
  StubsN(ParmsN pN) {
    super(pN);
  }

  public String toString () {return JtestGUIRB.getString("StubsN.Stubs_see_the_context-help");}

  protected boolean notVisibleForPrinting() {
    return true;
  }
}
