/*
 * Canvas peer that passes graphics configurations through unchanged and offers no canvas-specific
 * events, so it is picked and driven only through behaviour inherited from SComponentPeer.
 */
package COM.ellelia.jtest.a.s;

import COM.ellelia.jtest.VM;

import java.awt.Canvas;
import java.awt.GraphicsConfiguration;
import java.awt.peer.CanvasPeer;
import java.util.Random;

public class SCanvasPeer extends SComponentPeer 
         implements CanvasPeer {

  SCanvasPeer (Canvas _t ) {
    super (_t);
  }

  public GraphicsConfiguration getAppropriateGraphicsConfiguration (GraphicsConfiguration gc) {
    return gc;
  }

  boolean isCanvasActive () {
    return false;
  }

  boolean isActive () {
    return isCanvasActive ();
  }
  
  boolean isActiveAny () {
    if (isCanvasActive ()) return true;
    return super.isActiveAny ();
  }

  void postRandomEvent (Random _r) {
    super.postRandomEvent (_r);
    // isCanvasActive always returns false, so this returns here and the VM.NYI call below is not
    // reached.
    if (!isCanvasActive ()) return;

    VM.NYI ("SCanvasPeer.postRandomEvent");

    // 
    // Points : ButtonPress, ButtonRelease, MotionNotify, 
    //          enterNotify, LeaveNotify
    // Keys: KeyPressed, KeyReleased, and CharRead
  }
}
