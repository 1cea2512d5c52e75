/*
 * Acts as the peer for a scrollbar. It keeps the values AWT pushes and registers every new peer in
 * a static list. postInitialChangeValueEvents then fires one value change for each registered
 * scrollbar and empties the list. A change picks a value from SE within the scrollbar's legal
 * range, names it after the component, sets it on the scrollbar and posts an AdjustmentEvent.
 * Random events do the same, but only for scrollbars that accept adjustment events.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.Debug;
import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.VM;

import java.awt.ComponentAccess;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.peer.ScrollbarPeer;
import java.util.Random;
import java.util.Vector;

public class SScrollbarPeer
   extends SComponentPeer
   implements ScrollbarPeer {

   int _value;
   int _visible;
   int _minimum;
   int _maximum;
   int _lineIncrement;
   int _pageIncrement;

   SScrollbarPeer (Scrollbar target) {
      super(target);
      // Registration in the constructor means each scrollbar built before the next
      // postInitialChangeValueEvents gets one initial change.
      addPeer(this);
   }

   // peer ____________________________________________________________

   public void setValues (int value, int visible, int minimum, int maximum) {
      _value = value;
      _visible = visible;
      _minimum = minimum;
      _maximum = maximum;
   }
   public void setLineIncrement (int i) {
      _lineIncrement = i;
   }
   public void setPageIncrement (int i) {
      _pageIncrement = i;
   }

   // events _________________________________________________________

   static Vector _peers = new Vector();
   static synchronized void addPeer (SScrollbarPeer p) {
      _peers.addElement(p);
   }
   /**
    * Peers are handled in creation order, and the list is then cleared. A second call does nothing
    * until new scrollbars are constructed.
    */
   static synchronized void postInitialChangeValueEvents () {
      if (_peers.isEmpty()) { return; }

      for (int i = 0;  i < _peers.size();  i++) {
         ((SScrollbarPeer)_peers.elementAt(i)).postChangeValueEvent();
      }
      _peers.removeAllElements();
   }

   boolean isScrollbarActive () {
      // This uses the template AdjustmentEvent to ask AWT whether the scrollbar accepts adjustment
      // events.
      return ComponentAccess.eventEnabled(_target, SPeer.get_E_AdjustmentEvent());
   }
   boolean isActive () {
      return isScrollbarActive();
   }
   boolean isActiveAny () {
      if (isScrollbarActive()) { return true; }
      else                     { return super.isActiveAny(); }
   }

   /**
    * This reads the bounds from the Scrollbar itself rather than from the stored _minimum and
    * _maximum fields.
    */
   private void postChangeValueEvent () {
      Scrollbar s = (Scrollbar)_target;
      int min = s.getMinimum();
      int max = s.getMaximum();
      int unit = s.getUnitIncrement();
      s.getValue();
      int visible = s.getVisible();

      if (unit != 1) {
         VM.NYI("SScrollbarPeer.postChangeValueEvent: unit_increment");
      }

      // An AWT scrollbar's value may range from minimum to maximum minus visible. For example,
      // minimum 0, maximum 100 and visible 10 give bounds 0 and 90 for the SE value.
      int i = SE.make_int_set(min, (max - visible));
      int value_id = i;
      // The value is named after the component's variable, for example "bar.value", when Debug
      // knows one.
      String cname = Debug.variableName(_target);
      if (cname != null) {
         SE.setVariableName(value_id, cname.concat(".value"));
      }
      else {
         SE.setVariableName(value_id, (String)null);
      }
      // The value is set on the scrollbar before the event is posted, so listeners reading
      // getValue see the same number the event carries.
      s.setValue(i);
      SPeer.postEvent(new AdjustmentEvent(
         s,
         AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
         AdjustmentEvent.TRACK,
         i));
   }

   /**
    * The superclass part runs first. The adjustment is then added only when the scrollbar accepts
    * adjustment events.
    */
   void postRandomEvent (Random r) {
      super.postRandomEvent(r);
      if (!isScrollbarActive()) { return; }
      postChangeValueEvent();
   }
}
