/*
 * Acts as the peer for a scroll pane. It reports scrollbar sizes from two int fields and remembers
 * the last unit increment set. It never reports itself active at its own level and defers the
 * wider check to SContainerPeer.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Adjustable;
import java.awt.ScrollPane;
import java.awt.peer.ScrollPanePeer;

public class SScrollPanePeer
   extends SContainerPeer
   implements ScrollPanePeer {

   int _width;
   int _height;
   Adjustable _adjustable;
   int _unit;

   SScrollPanePeer (ScrollPane sp) {
      super(sp);
   }

   /**
    * _height is not assigned in this class, so it reads 0 unless other code sets it. The same
    * holds for _width below.
    */
   public int getHScrollbarHeight() {
      return _height;
   }
   public int getVScrollbarWidth() {

      return _width;
   }
   public void setScrollPosition (int x, int y) {
   }
   public void childResized (int x, int y) {
   }
   /**
    * Only the most recent adjustable and increment are kept; each call overwrites the previous
    * pair.
    */
   public void setUnitIncrement (Adjustable adj, int n) {
      _adjustable = adj;
      _unit = n;
   }
   public void setValue (Adjustable adj, int n) {
   }

   // events _________________________________________________________

   boolean isScrollPaneActive()           { return false; }

   boolean isActive()     { return isScrollPaneActive(); }
   boolean isActiveAny()  {
      if (isScrollPaneActive())  { return true; }
      return super.isActiveAny();
   }

}
