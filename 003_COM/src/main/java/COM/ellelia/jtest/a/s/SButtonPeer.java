/*
 * AWT button peer for the event generator. It sizes the button from its label and, when the button
 * has action events enabled, posts a simulated press, release and click, followed by an
 * ActionEvent carrying the button's action command.
 */
package COM.ellelia.jtest.a.s;

import java.awt.Button;
import java.awt.ComponentAccess;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.peer.ButtonPeer;
import java.util.Random;

public class SButtonPeer extends SComponentPeer
         implements ButtonPeer {
  String _label;

  SButtonPeer (Button _t) {
    super (_t);
  }

  public void setLabel (String _l) {
    _label = _l;
  }

  public Dimension getMinimumSize () {
    Font f = _target.getFont ();
    // Without a font on the target, sizes with a plain 12-point Dialog font; a null label measures
    // as empty, and the height gets 8 pixels of padding.
    if (f == null) f = new Font ("Dialog", Font.PLAIN, 12);
    FontMetrics fm = super.getFontMetrics (f);
    String label = ((Button)_target).getLabel ();
    if (label == null) label = "";
    return new Dimension (fm.stringWidth (label), fm.getHeight () + 8); 
  }

  boolean isButtonActive () {
    return ComponentAccess.eventEnabled 
                  (_target, SPeer.get_E_ActionEvent ());
  }

  boolean isActive () {
    return isButtonActive ();
  }
  
  /**
   * Active if action events are enabled or if the superclass finds it active.
   */
  boolean isActiveAny () {
    if (isButtonActive ()) return true;
    return super.isActiveAny ();
  }

  void postRandomEvent (Random _r) {
    super.postRandomEvent (_r);
    if (!isButtonActive ()) return;

    SPeer.postEvent (SPeer.newMouseEvent (
      MouseEvent.MOUSE_PRESSED, _target));
    SPeer.postEvent (SPeer.newMouseEvent (
      MouseEvent.MOUSE_RELEASED, _target));
    SPeer.postEvent (SPeer.newMouseEvent (
      MouseEvent.MOUSE_CLICKED, _target));
    Button b = (Button) _target;
    SPeer.postEvent (new ActionEvent (
      (Object) b, ActionEvent.ACTION_PERFORMED, b.getActionCommand ()));
  }
}
