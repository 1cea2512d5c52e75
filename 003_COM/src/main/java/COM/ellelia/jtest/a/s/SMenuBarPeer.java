/*
 * Stands in for the native peer of an AWT menu bar. Adding and removing menus are routed to
 * VM.NYI. The peer reports itself inactive and posts no random events.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.peer.MenuBarPeer;
import java.util.Random;

public class SMenuBarPeer
   extends SMenuComponentPeer
   implements MenuBarPeer {

   SMenuBarPeer (MenuBar target) {
      super(target);
   }
   public void addMenu (Menu m) {
      VM.NYI("SMenuBarPeer.addMenu");
   }
   public void delMenu (int index) {
      VM.NYI("SMenuBarPeer.delMenu");
   }
   public void addHelpMenu (Menu m) {
      VM.NYI("SMenuBarPeer.addHelpMenu");
   }

   // events _________________________________________________________

   boolean isMenuBarActive()              { return false; }

   boolean isActive()     { return isMenuBarActive(); }
   /**
    * This falls back to the menu-component check, which as shown also answers false. So, unless a
    * subclass overrides isMenuBarActive, a menu bar never counts as active.
    */
   boolean isActiveAny()  {
      if (isMenuBarActive()) { return true; }
      else                   { return super.isActiveAny(); }
   }

   void postRandomEvent (Random r) { }

}
