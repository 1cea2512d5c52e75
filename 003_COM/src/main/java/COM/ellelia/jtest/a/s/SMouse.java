/*
 * Builds one random mouse event for a component peer, gives its coordinates symbolic names and
 * posts it through SPeer. The press state is one static flag shared by all peers, while the inside
 * state lives on each peer. So enter and exit alternate per component, and press and release
 * alternate across all components.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.Debug;
import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.VM;

import java.awt.event.MouseEvent;
import java.util.Random;

public class SMouse {

   // fields __________________________________________________________

   static boolean _pressed = false;

   // methods _________________________________________________________

   public static void postRandomMouseEvent (Random r, SComponentPeer peer) {
      int id = 0;

      // nextFloat is in [0,1), so the cast yields 0 to 4. Cases 3 and 4 share one branch, which
      // makes press/release twice as likely as each other kind. For example, 0.7 gives 3.
      switch ((int)(5.0F * r.nextFloat())) {
         case 0:
            id = MouseEvent.MOUSE_CLICKED;
            break;
         case 1:
            // Toggling the peer's flag makes the next enter/exit pick the opposite id. As a
            // result, a component never gets two entries in a row.
            id = (peer._mouseInside ?
                  MouseEvent.MOUSE_EXITED :
                  MouseEvent.MOUSE_ENTERED);
            peer._mouseInside = !(peer._mouseInside);
            break;
         case 2:
            id = (_pressed ?
               MouseEvent.MOUSE_DRAGGED :
               MouseEvent.MOUSE_MOVED);
            break;
         case 3:
         case 4:
            // _pressed is static, so a press posted on one component can be followed by a release
            // posted on another.
            id = (_pressed ?
               MouseEvent.MOUSE_RELEASED :
               MouseEvent.MOUSE_PRESSED);
            _pressed = !_pressed;
            break;
         default:
            VM.internalError();
            break;
      }

      // positive coordinates
      int x = SE.make_int_positive();
      int y = SE.make_int_positive();

      String cname = Debug.variableName(peer._target);
      if (cname != null) {
         SE.setVariableName(x, cname.concat(".Mouse_X"));
         SE.setVariableName(y, cname.concat(".Mouse_Y"));
      }
      else {
         SE.setVariableName(x, (String)null);
         SE.setVariableName(y, (String)null);
      }

      // Every mouse event uses the current time, no modifiers, a click count of 1 and no popup
      // trigger, whatever the id is.
      SPeer.postEvent(new MouseEvent(
          peer._target,
          id,
          System.currentTimeMillis(),
          0 /*no modifiers*/,
          x,
          y,
          1,     // exactly 1 click
          false)); // not popup trigger
   }

}
