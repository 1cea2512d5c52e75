/*
 * Gives a Window a peer that fills in a default font and colours where the Window has none. The
 * peer accepts all of WindowPeer's update hooks as no-ops and treats toFront as making the window
 * visible. Its own active state is always false, so isActiveAny relies on SContainerPeer.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.peer.WindowPeer;

public class SWindowPeer extends SContainerPeer implements WindowPeer {

  /**
   * Only values the target lacks are filled in: a Window with no font gets plain Dialog at 12
   * points. Each default is set on both the target and this peer, so the two agree from the start.
   */
  SWindowPeer (Window target) {
    super (target);
    if (target.getFont () == null) {
      Font font = new Font ("Dialog", Font.PLAIN, 12);
      target.setFont (font);
      super.setFont (font);
    }
    if (target.getBackground () == null) {
      target.setBackground (Color.lightGray);
      super.setBackground (Color.lightGray);
    }
    if (target.getForeground () == null) {
      target.setForeground (Color.black);
      super.setForeground (Color.black);
    }
  }

  /**
   * Making the window visible is all this does; there is no stacking order to change.
   */
  public void toFront () {
    setVisible (true);
  }

  public void toBack () {
    VM.NYI ("SWindowPeer.toBack");
  }

  // what this JDK's WindowPeer adds: the state stays in the Window, nothing is on a screen

  public void updateAlwaysOnTopState () {
  }

  public void updateFocusableWindowState () {
  }

  public void setModalBlocked (Dialog blocker, boolean blocked) {
  }

  public void updateMinimumSize () {
  }

  public void updateIconImages () {
  }

  public void setOpacity (float opacity) {
  }

  public void setOpaque (boolean isOpaque) {
  }

  public void updateWindow () {
  }

  public void repositionSecurityWarning () {
  }

  /**
   * Always false, so isActive() is always false here.
   */
  boolean isWindowActive () { return false; }
  
  boolean isActive () {
    return isWindowActive ();
  }
    
  /**
   * Because isWindowActive() is false, the result comes entirely from
   * SContainerPeer.isActiveAny().
   */
  boolean isActiveAny () {
    if (isWindowActive ())
      return true;
    return super.isActiveAny ();
  }

  /**
   * Always returns 0 and does not consume the key event.
   */
  public int handleFocusTraversalEvent(KeyEvent e) {
    return 0;
  }
  
}
