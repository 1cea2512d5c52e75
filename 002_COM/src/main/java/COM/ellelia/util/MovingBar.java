/*
 * Busy indicator: setWorking starts a MoverThread that calls move every 100 ms, each step
 * advancing position by 2 and repainting, and setWorking(false) stops it again. paintComponent
 * draws blue blocks only while a thread exists, and setPaused freezes the position without
 * stopping the thread.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Notion of working: blocks moving through a bar while working.
 */
class MovingBar extends JPanel
  implements NotionOfWorking
{
   public Dimension getPreferredSize()
     { return new Dimension(40, 18); }

   protected void paintComponent(Graphics g)
     {
	super.paintComponent(g);
	if (moverThread == null)
	  return;
	Dimension d = getSize();
	g.setColor(Color.blue);
	// Starting one period left of position lets a block slide in from the left; at position 4,
	// blocks start at x -6, 4, 14.
	for (int x = position - BLOCK - GAP; x < d.width; x += BLOCK + GAP)
	  g.fillRect(x, 3, BLOCK, d.height - 6);
     }

   public void resetNotionOfWorking()
     {
	position = 0;
	repaint();
     }

   public void setPaused(boolean paused)
     { this.paused = paused; }

   public void setWorking(boolean working)
     {
	if (working)
	  {
	     if (moverThread != null)
	       return;
	     moverThread = new MoverThread(this);
	     moverThread.start();
	  }
	else
	  {
	     if (moverThread == null)
	       return;
	     // The thread exits at its next loop check, after its current sleep of up to 100 ms.
	     moverThread.requestStop();
	     moverThread = null;
	     repaint();
	  }
     }

   private void move()
     {
	if (!paused)
	  position = (position + 2) % (BLOCK + GAP);
	repaint();
     }

   private static class MoverThread extends UThread
     {
	MoverThread(MovingBar owner)
	  {
	     super("MovingBarThread");
	     this.owner = owner;
	  }
	public void run()
	  {
	     while (!stopped)
	       {
		  owner.move();
		  Util.sleep(100);
	       }
	  }
	private void requestStop()
	  { stopped = true; }
	private boolean stopped;
	private final MovingBar owner;
     }

   private static final int BLOCK = 6;
   private static final int GAP = 4;
   private int position;
   private boolean paused;
   private MoverThread moverThread;
}
