package COM.ellelia.jtest.a.s;

import java.awt.ComponentAccess;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The simulated toolkit's event generator posts events only to components that take them
 * (SComponentPeer.isComponentMouseActive, SButtonPeer.isButtonActive ...), asking the
 * java.desktop patch java.awt.ComponentAccess. That is the part of the job that runs here:
 * SToolkit, the peers' constructors and the posting call the engine's natives (VM.flag_*,
 * VMVerbose), and SPeer's sample events and a Button need a display.
 */
public class SimulatedEventsTest extends TestCase {

    public void testGeneratedMouseEventReachesOnlyAListeningComponent() {
        Panel panel = new Panel();
        MouseEvent click = SPeer.newMouseEvent(MouseEvent.MOUSE_CLICKED, panel);
        // A panel without a mouse listener does not take the click, so the generator must not post
        // it there.
        assertFalse(ComponentAccess.eventEnabled(panel, click));

        final Vector clicks = new Vector();
        panel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                clicks.addElement(e);
            }
        });
        // Adding a mouse listener is enough to make the same event enabled.
        assertTrue(ComponentAccess.eventEnabled(panel, click));
        // Dispatched directly, not through the generator's posting call, which needs the engine's
        // natives.
        panel.dispatchEvent(click);
        assertEquals(1, clicks.size());
    }
}
