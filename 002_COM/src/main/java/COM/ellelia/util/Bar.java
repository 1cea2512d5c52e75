/*
 * A fixed 40 by 18 panel that shows the working state as colour: its label turns opaque green
 * while working and transparent otherwise, and reset and pause do nothing.
 */
package COM.ellelia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;

class Bar extends JPanel
  implements NotionOfWorking
{
   private JLabel _label;

   public Bar()
     {
	setLayout(new BorderLayout());
	_label = new JLabel();
	add(_label);
     }

   public Dimension getPreferredSize()
     { return new Dimension(40, 18); }

   /**
    * Width and height report the preferred size rather than the laid-out size.
    */
   public int getWidth()
     { return getPreferredSize().width; }

   public int getHeight()
     { return getPreferredSize().height; }

   public void resetNotionOfWorking()
     {}

   public void setPaused(boolean paused)
     {}

   public void setWorking(boolean working)
     {
	if (working)
	  {
	     // A JLabel paints its background only when opaque, so opacity changes together with the
	     // colour.
	     _label.setOpaque(true);
	     _label.setBackground(Color.green);
	  }
	else
	  {
	     _label.setOpaque(false);
	     _label.setBackground(null);
	  }
     }
}
