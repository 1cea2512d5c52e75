/*
 * Acts as the peer for a menu and inherits the menu-item behaviour. isActive is overridden to
 * false. isActiveAny and postRandomEvent still come from SMenuItemPeer, so a menu with action
 * events enabled can still post ActionEvents.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.peer.MenuPeer;

public class SMenuPeer
   extends SMenuItemPeer
   implements MenuPeer {

   SMenuPeer (Menu target) {
      super(target);
   }
   public void addSeparator () {
   }
   public void addItem (MenuItem item) {
      VM.NYI("SMenuPeer.addItem");
   }
   public void delItem (int index) {
      VM.NYI("SMenuPeer.delItem");
   }

   // events _________________________________________________________

   boolean isActive () {
      return false;
   }

}
