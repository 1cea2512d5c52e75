/*
 * Acts as the peer for a panel and adds nothing to container behaviour. It never reports itself
 * active at its own level, and it delegates both isActiveAny and random event posting to
 * SContainerPeer.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Panel;
import java.awt.peer.PanelPeer;
import java.util.Random;

public class SPanelPeer
   extends SContainerPeer
   implements PanelPeer {

   SPanelPeer (Panel target) {
      super(target);
   }

   // events _________________________________________________________

   boolean isPanelActive()                { return false; }

   boolean isActive()     { return isPanelActive(); }
   boolean isActiveAny()  {
      if (isPanelActive())   { return true; }
      return super.isActiveAny();
   }

   /**
    * The panel posts only what the container level posts.
    */
   void postRandomEvent (Random r) { 
      super.postRandomEvent(r);
   }

}
