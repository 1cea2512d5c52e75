/*
 * Shows a status text in an AWT panel. While working, a companion thread flips _blinkOn about
 * every half second and repaints, and paint draws the blink text only while that flag is on, so
 * the text blinks. Otherwise the idle text is drawn steadily. startBlinking creates the thread on
 * the first call and resumes it after stopBlinking has suspended it, with _suspended recording
 * which state the thread is in.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

class BlinkyString extends Panel
{
   private String _blinkText;
   private String _idleText;
   private Dimension _size;

   // ---------------------------------------------------------------------------
   // Drawing methods
   // ---------------------------------------------------------------------------

   /**
    * Draws the blinking text while working, the idle text otherwise.
    */
   public synchronized void paint(Graphics g)
   {
      if (g == null)
         return;

      // The fill covers _size, which getPreferredSize records, so the old text is cleared before
      // anything new is drawn.
      g.setColor(Color.lightGray);
      g.fillRect(0, 0, _size.width, _size.height);

      if (_working)
      {
         // While working with the flag off, only the grey fill is drawn, so the text vanishes for
         // that half cycle.
         if (_blinkOn)
         {
            g.setColor(Color.black);
            g.drawString(_blinkText, 5, 15);
         }
      }
      else
      {
         g.setColor(Color.black);
         g.drawString(_idleText, 5, 15);
      }
   }

   // ---------------------------------------------------------------------------
   // Notion-of-working state
   // ---------------------------------------------------------------------------

   private BlinkyStringThread _thread = null;
   private boolean _suspended = false;
   private boolean _working = false;
   private boolean _blinkOn = false;

   // ---------------------------------------------------------------------------
   // Blinking control
   // ---------------------------------------------------------------------------

   private void setWorking(boolean working)
   {
      _working = working;
      repaint();
   }

   void toggleBlink()
   {
      _blinkOn = !_blinkOn;
   }

   void startBlinking()
   {
      // Later calls do nothing unless the thread is suspended, so repeated starts never create a
      // second thread.
      if (_thread == null)
      {
         _thread = new BlinkyStringThread(this);
         setWorking(true);
         _thread.start();
      }
      else if (_suspended)
      {
         setWorking(true);
         _thread.resume();
         _suspended = false;
      }
   }

   void stopBlinking()
   {
      // There is nothing to stop if blinking never started or the thread has ended.
      if ((_thread == null) || (!_thread.isAlive()))
         return;

      setWorking(false);
      _suspended = true;
      // The thread is paused rather than ended, so the next startBlinking resumes this same
      // thread.
      _thread.suspend();
   }

   // ---------------------------------------------------------------------------
   // Overrides
   // ---------------------------------------------------------------------------

   public Dimension getPreferredSize()
   {
      // Each layout query also stores the size that paint fills.
      Dimension size = new Dimension(130, 23);
      _size = size;
      return size;
   }

   // ---------------------------------------------------------------------------
   // Constructor
   // ---------------------------------------------------------------------------

   BlinkyString(String blinkText, String idleText)
   {
      _blinkText = blinkText;
      _idleText = idleText;
   }
}
