package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.peer.WindowPeer;

public class SWindowPeer extends SContainerPeer implements WindowPeer {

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

  public void toFront () {
    setVisible (true);
  }

  public void toBack () {
    VM.NYI ("SWindowPeer.toBack");
  }

  boolean isWindowActive () { return false; }
  
  boolean isActive () {
    return isWindowActive ();
  }
    
  boolean isActiveAny () {
    if (isWindowActive ())
      return true;
    return super.isActiveAny ();
  }

  public int handleFocusTraversalEvent(KeyEvent e) {
    return 0;
  }
  
}
