/*
 * Undecorated window that shows an image with a black border and paints one line of text over its
 * bottom-right corner. The constructor sets the text (a default loading message built from
 * JtestLicense.jtestVersion() when none is given), adds the image label, packs, centres and shows
 * itself at once, and closeThis disposes it. The label reads its owner's text on every repaint.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;

public class ImageWindow extends JWindow {
  private String _text;

  public ImageWindow (String imageFile) {
    this(imageFile, null);
  }

  private ImageWindow (String imageFile, String text) {
    _text = (text == null) ?
    "Loading Jtest " + JtestLicense.jtestVersion() + "..." : text;
    Container contentPane = getContentPane();
    contentPane.add(new ImageLabel(this, Util.getImageIcon(imageFile)));
    // pack must come before centring, since the middle-of-screen point depends on the packed size.
    pack();
    Point location = Util.inTheMiddleOfScreen(this);
    setLocation(location);
    setVisible(true);
  }

  private static class ImageLabel extends JLabel {
    private final ImageWindow owner;

    ImageLabel (ImageWindow owner, Icon icon) {
      super(icon);
      this.owner = owner;
      setBorder(new LineBorder(Color.black));
    }

    public void paintComponent (Graphics g) {
      super.paintComponent(g);
      if (owner._text == null) {
        return;
      }
      g.setColor(Color.black);
      g.drawString(owner._text, textX(), textY());
    }

    // right-aligned with an 8 pixel margin
    private int textX () {
      FontMetrics metrics = getFontMetrics(getFont());
      int textW = metrics.stringWidth(owner._text);
      // Example: a 300-pixel-wide label and a 120-pixel string give x = 300 - 120 - 8 = 172.
      return getWidth() - textW -8;
    }

    private int textY () {
      FontMetrics metrics = getFontMetrics(getFont());
      // The baseline sits leading plus descent, plus 5 pixels, above the bottom edge: height 200,
      // leading 2 and descent 4 give y = 189.
      int fontH = metrics.getLeading() + metrics.getDescent();
      return getHeight() - fontH - 5;
    }
  }

  public void closeThis () {
    dispose();
  }

  public static void main (String[] args) {
    // Passing explicit text skips the default loading message.
    new ImageWindow("jtest4_16.gif",
      "wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww");
  }
}
