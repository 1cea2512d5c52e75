/*
 * Peer for a lightweight component that counts as active when the component has mouse events
 * enabled. When active, postRandomEvent posts a pressed, a released and a clicked mouse event on
 * the component, in that order. The Random it receives is not used, and activity is checked only
 * at this class's own level.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Component;
import java.awt.ComponentAccess;
import java.awt.event.MouseEvent;
import java.util.Random;

public class SLightweightPeer extends SPeer {

    Component _target;

    SLightweightPeer(Component target) {
        _target = target;
    }

    boolean isLightweightPeerActive()  {
        return ComponentAccess.eventEnabled(_target, SPeer.get_E_MouseEvent());
    }

    boolean isActive()  {
        return isLightweightPeerActive();
    }

    boolean isActiveAny()  {
        if (isLightweightPeerActive())  return true;
        return false;
    }

    void postRandomEvent(Random r) {
        if (! isLightweightPeerActive())  return;
        postEvent(newMouseEvent(MouseEvent.MOUSE_PRESSED, _target));
        postEvent(newMouseEvent(MouseEvent.MOUSE_RELEASED, _target));
        postEvent(newMouseEvent(MouseEvent.MOUSE_CLICKED, _target));
    }

}
