/*
 * Checkbox peer for the event generator: when item events are enabled it posts a simulated press,
 * release and click. handleEvent turns a MOUSE_CLICKED into a toggle of the checkbox plus an
 * ItemEvent, then passes every event to the superclass. setState keeps nothing, so the checked
 * state lives only on the Checkbox.
 */
package COM.ellelia.jtest.a.s;

import java.awt.AWTEvent;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.ComponentAccess;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.peer.CheckboxPeer;
import java.util.Random;

public class SCheckboxPeer extends SComponentPeer 
         implements CheckboxPeer {
  String _label;
  CheckboxGroup _checkboxGroup;

  SCheckboxPeer (Checkbox _t) {
    super (_t);
  }

  public void setState (boolean _s) {
  }

  public void setCheckboxGroup (CheckboxGroup _o) {
    _checkboxGroup = _o;
  }

  public void setLabel (java.lang.String _l) {
     _label = _l;
  }

  boolean isCheckboxActive () {
    return ComponentAccess.eventEnabled 
                  (_target, SPeer.get_E_ItemEvent ());
  }

  boolean isActive () {
    return isCheckboxActive ();
  }
  
  boolean isActiveAny () {
    if (isCheckboxActive ()) return true;
    return super.isActiveAny ();
  }

  void postRandomEvent (Random _r) {
    super.postRandomEvent (_r);
    if (!isCheckboxActive ()) return;

    SPeer.postEvent (SPeer.newMouseEvent (
      MouseEvent.MOUSE_PRESSED, _target));
    SPeer.postEvent (SPeer.newMouseEvent (
      MouseEvent.MOUSE_RELEASED, _target));
    SPeer.postEvent (SPeer.newMouseEvent (
      MouseEvent.MOUSE_CLICKED, _target));
  }

   public void handleEvent (AWTEvent _e) {
    Base.verbose ("SCheckboxPeer.handleEvent(): " + _e + "\n");
    Checkbox _t = (Checkbox) _e.getSource ();
    switch (_e.getID ()) {
      case MouseEvent.MOUSE_CLICKED:
        // a click toggles the state and reports the change
        if (_t.getState ()) {
          _t.setState (false);
        } else {
          _t.setState (true);
        }
        // The reported state is read after the toggle; a checked box becomes unchecked and reports
        // DESELECTED with its label as the item.
        int _s = (_t.getState ()) ? ItemEvent.SELECTED
                                 : ItemEvent.DESELECTED;
        SPeer.postEvent (new ItemEvent (
          _t, ItemEvent.ITEM_STATE_CHANGED, _t.getLabel (), _s));  
        break;
      default:
        break;
    }
    // Runs for every event ID, after any click handling above.
    super.handleEvent (_e);
  }
}
