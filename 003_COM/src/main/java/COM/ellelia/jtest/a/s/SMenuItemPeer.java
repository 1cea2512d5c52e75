/*
 * Acts as the peer for a menu item. It keeps the label and enabled flag that AWT pushes in. A
 * random event is an ActionEvent carrying the item's action command. One is posted only when the
 * item has action events enabled, so items nobody listens to produce nothing.
 */
package COM.ellelia.jtest.a.s;

import java.awt.MenuItem;
import java.awt.MenuItemAccess;
import java.awt.event.ActionEvent;
import java.awt.peer.MenuItemPeer;
import java.util.Random;

public class SMenuItemPeer
   extends SMenuComponentPeer
   implements MenuItemPeer {

   String _label;
   boolean _enabled;

   SMenuItemPeer (MenuItem target) {
      super(target);
   }

   // peer ____________________________________________________________

   public void setLabel (String label) {
      _label = label;
   }
   public void setEnabled (boolean b) {
      _enabled = b;
   }
   /**
    * The enable and disable variants just route to setEnabled, so _enabled is the only state they
    * touch.
    */
   public void enable () {
      setEnabled(true);
   }
   public void disable () {
      setEnabled(false);
   }

   // events _________________________________________________________

   boolean isMenuItemActive() {
      // This asks whether the item accepts events of the ActionEvent type. It passes the template
      // event from SPeer, whose getter runs initialize first.
      return MenuItemAccess.eventEnabled((MenuItem)_target,SPeer.get_E_ActionEvent());
   }
   boolean isActive() {
      return isMenuItemActive();
   }

   boolean isActiveAny() {
      if (isMenuItemActive()) return true;
      return super.isActiveAny();
   }

   /**
    * The superclass hook posts nothing, and the early return skips inactive items. The posted
    * event's source is the item, so SPeer.getPeer can map it back to this peer.
    */
   void postRandomEvent (Random r) {
      super.postRandomEvent(r);
      if (!isMenuItemActive()) { return; }
      SPeer.postEvent(
         new ActionEvent(_target, ActionEvent.ACTION_PERFORMED,
                         ((MenuItem)_target).getActionCommand()));
   }
}
