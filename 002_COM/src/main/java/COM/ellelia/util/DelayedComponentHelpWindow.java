/*
 * Shows a component's help window on a background thread, after about half a second unless the
 * component is a help button. componentEntered starts at most one thread, and componentExited
 * hides the window and interrupts and clears that thread.
 */
package COM.ellelia.util;

import java.awt.Point;

//##############################################################################

public class DelayedComponentHelpWindow extends ComponentHelpWindow
                                 implements Runnable {

   public DelayedComponentHelpWindow(ComponentForHelpIF comp, String[] helpLines,
                                     String helpFile) {
      // The window is owned by a shared dummy frame rather than a frame the caller supplies.
      super(JFrameWithIcon.getDummyFrame(), comp, helpLines, helpFile);
   }

   public void componentEntered() {
      if (thread != null)
         return;
      thread = new Thread(this, "DelayedCompHelpThread");
      thread.start();
   }
            
   public void componentExited() {
      super.hideWindow();
      if (thread == null)
         return;
      thread.interrupt();
      thread = null;
   }

   public void run() {
      // Help buttons get their help at once, while other components wait first.
      if (!ContextHelp.isHelpButton(_comp.getComponent()))
         Util.sleep(500);
      // If componentExited cleared the field during the sleep, this run is stale and shows
      // nothing.
      if (thread != Thread.currentThread())
         return;
      try {
         super.showWindow();
      }
      catch (IllegalMonitorStateException ex) {
         if (Util.isDevelopment())
            ex.printStackTrace();
      }
   }

//&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
// LOCATIONS
//&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&

   Point desiredLocation() {
      // Placement is left to the component itself.
      return _comp.desiredLocation();
   }

   Point desiredLocationAbove() {
      return _comp.desiredLocationAbove();
   }

//&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
// DATA MEMBERS
//&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&

   private volatile Thread thread;

}
