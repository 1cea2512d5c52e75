/*
 * Checkbox menu item peer that copies the item's initial state at construction and records later
 * setState calls. It reports no checkbox-specific activity, so whether it is active depends only
 * on SMenuItemPeer.
 */
package COM.ellelia.jtest.a.s;

import java.awt.CheckboxMenuItem;
import java.awt.peer.CheckboxMenuItemPeer;

public class SCheckboxMenuItemPeer extends SMenuItemPeer 
         implements  CheckboxMenuItemPeer {

  boolean _state;

  SCheckboxMenuItemPeer (CheckboxMenuItem _t) {
    super (_t);
    setState (_t.getState ());
  }

  public void setState (boolean _s) {
    _state = _s;
  }

  boolean isCheckboxMenuItemActive () {
    return false;
  }

  boolean isActive () {
    return isCheckboxMenuItemActive ();
  }
  
  boolean isActiveAny () {
    if (isCheckboxMenuItemActive ()) return true;
    return super.isActiveAny ();
  }
}
