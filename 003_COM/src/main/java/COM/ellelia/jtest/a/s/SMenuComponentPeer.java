/*
 * Serves as the base peer for every menu peer. It holds the AWT menu component it serves and keeps
 * the font it is given. When disposed, it hands itself and that component to SToolkit. Its
 * activity checks answer false and its random-event hook does nothing; subclasses that can fire
 * events override these defaults and call up to them.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Font;
import java.awt.MenuComponent;
import java.awt.peer.MenuComponentPeer;
import java.util.Random;

public class SMenuComponentPeer extends SPeer
                                implements MenuComponentPeer {

   /**
    * This is the component whose events subclasses build and post, and which dispose passes back
    * to SToolkit.
    */
   MenuComponent _target;

   SMenuComponentPeer (MenuComponent target) {
      _target = target;
   }
   public void dispose () {
      SToolkit.disposePeer(this, _target);
   }

   Font _font;
   public void setFont (Font f) {
      _font = f;
   }

   // events _________________________________________________________

   boolean isMenuComponentActive()        { return false; }

   boolean isActive()     { return isMenuComponentActive(); }
   /**
    * This is the end of the isActiveAny chain that menu subclasses reach through super.
    */
   boolean isActiveAny()  {
      if (isMenuComponentActive()) { return true; }
      else                         { return false; }
   }

   void postRandomEvent (Random r) { }

}
