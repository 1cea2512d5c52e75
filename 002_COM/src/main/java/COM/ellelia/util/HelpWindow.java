/*
 * Shows one line of text in a small undecorated window with a black border and a yellow fill. The
 * size is computed once from the label's width in 10-point SansSerif plus 4-pixel insets. The
 * picture is rendered into an off-screen image when the peer is created, and painting only copies
 * that image.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;

class HelpWindow extends Window {

	private String			label;
	private Image 			image;
	private Dimension		preferredSize = new Dimension(0, 0);
	private Insets     		insets = new Insets(4, 4, 4, 4);

public HelpWindow (Frame parent, String label) {

// super

	super(parent);

// label

	this.label = label;
	if (label == null) {
		// A null label is rejected because initSize measures it.
		throw new IllegalArgumentException("label is null");
	}

// size

	initSize();

// background

	setBackground(Colors.overlayYellow);
}

private void initSize()
{
	setFont(_font);
	FontMetrics fontMetrics = getFontMetrics(_font);
	preferredSize.width  = insets.left + fontMetrics.stringWidth(label) + insets.right;
	// Width is the label width plus 8, so a 60-pixel label gives 68; height is fixed at 4 + 10 + 4
	// = 18 whatever the text.
	preferredSize.height = insets.top  + 10	  + insets.bottom;
}

/**
* The label is drawn once into an off-screen image when the
* window gets its peer; painting just copies that image.
*/

public void addNotify()
{
	super.addNotify();
	createImage();
}

public Dimension getPreferredSize ()
{
	return preferredSize;
}

public void update (Graphics g)
{
	// Calling paint directly skips the default background clear, since the image covers the whole
	// window.
	paint(g);
}

public void paint(Graphics g) 
{
	if (image != null) {
		g.drawImage(image, 0, 0, this);
	}
}

private void createImage() 
{
	if (image == null) {

	// make image

		image = createImage(preferredSize.width, preferredSize.height);

	// paint frame

		Graphics g = image.getGraphics();
		g.setColor (Color.black);
		g.fillRect (0, 0, preferredSize.width, preferredSize.height);
		g.setColor (Colors.overlayYellow);
		g.fillRect (1, 1, preferredSize.width - 2, preferredSize.height - 2);
		g.setColor (Color.black);
		g.drawString(
			label,
			insets.left,
			insets.top - 1 + fontSize		// 'top' to baseline
		);

	// repaint

		repaint();
	}
}

/*****************************************************************
*
* Constants.
*
*****************************************************************/

private static int fontSize = 10;
/**
 * fontSize is declared above, so static initialization sets it to 10 before this Font is built.
 */
private static Font _font = new Font("SansSerif", Font.PLAIN, fontSize);

}
