/*
 * Drives a BlinkyString's blinking. In an endless loop it hands a task that toggles the blink flag
 * and repaints to USwing.invokeAndWait, then sleeps 500 milliseconds.
 */
package COM.ellelia.util;

class BlinkyStringThread extends UThread
{
   // ---------------------------------------------------------------------------
   // Fields
   // ---------------------------------------------------------------------------

   private BlinkyString _blinkyString = null;

   // ---------------------------------------------------------------------------
   // Main
   // ---------------------------------------------------------------------------

   public synchronized void run()
   {
      while (true)
      {
         // Any exception from the hand-off or the sleep is discarded and the loop carries on, so
         // the thread only stops toggling while suspended.
         try
         {
            USwing.invokeAndWait(new Runnable()
            {
               public void run()
               {
                  _blinkyString.toggleBlink();
                  _blinkyString.repaint();
               }
            });
            UThread.sleep(500);
         }
         catch (Exception e)
         {}
      }
   }

   // ---------------------------------------------------------------------------
   // Constructor
   // ---------------------------------------------------------------------------

   BlinkyStringThread(BlinkyString blinkyString)
   {
      super("BlinkyStringThread");
      _blinkyString = blinkyString;
   }
}
