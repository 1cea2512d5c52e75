/*
 * Acts as the peer for a popup menu. show does nothing, and its own activity level answers false.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Event;
import java.awt.PopupMenu;
import java.awt.peer.PopupMenuPeer;

public class SPopupMenuPeer
   extends SMenuPeer
   implements PopupMenuPeer {

   SPopupMenuPeer (PopupMenu target) {
      super(target);
   }
   public void show (Event e) {
   }

   // events _________________________________________________________

   boolean isPopupMenuActive()            { return false; }

   boolean isActive()     { return isPopupMenuActive(); }
   /**
    * The fallback reaches SMenuItemPeer's check through SMenuPeer. So a popup with action events
    * enabled counts as active overall, although isActive answers false.
    */
   boolean isActiveAny()  {
      if (isPopupMenuActive()) { return true; }
      else                     { return super.isActiveAny(); }
   }

}
