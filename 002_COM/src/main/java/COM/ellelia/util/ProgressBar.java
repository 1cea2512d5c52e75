package COM.ellelia.util;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;

public
class ProgressBar
    extends JComponent {

    // Creates a new ProgressBar object.
    public ProgressBar () {
        this (null);
    }

    private ProgressBar (Color color) {
        fillColor = color;
        setSize (150, 16);
    }

    public Dimension getPreferredSize () {
        return new Dimension (150, 16);
    }

    public void setValue (int value) {
        if (value < 0) {
            this.value = 0;
            repaint ();
        }
        else if (value > 100) {
            this.value = 100;
            repaint ();
        }
        else if (this.value != value) {
            this.value = value;
            repaint ();
        }
    }

    public void setValue (int value, int total) {
        setValue (value * 100 / total);
    }

    private void setBeveled () {
        beveled = true;
    }

    private boolean isBeveled () {
        return beveled;
    }

    // Get fill width for current value.
    private int getFillWidth (Dimension d) {
        float x = (d.width - (insets.left + insets.right)) / 100.f * value;
        if (x > 0 && x < 1)
            x = 1;
        // Prevent drawing Rect that is too large.
        if (x > d.width - insets.left - insets.right)
            x = d.width - insets.left - insets.right;
        return (int)x;
    }

    protected void paintComponent (Graphics g) {
        // Component area.
        Dimension d = getSize ();

        // Compute fill width.
        int fillWidth = getFillWidth (d);

        // Clear component
        g.setColor (Colors.standard);
        g.fillRect (0, 0, d.width, d.height);

        // Draw fill.
        if (fillColor == null)
            fillColor = getBackground ().darker ();

        g.setColor (fillColor);
        g.fillRect (insets.left, insets.top,
                    fillWidth, d.height - insets.top - insets.bottom);

        // Draw border.
        if (isBeveled ()) {
            // Draw a 2 pixel wide border.
            drawShadowBorder (g, getShadowColor ());
            drawHighlightBorder (g, getHighlightColor ());
        }
        else {
            // Draw a 1 pixel wide, border around component.
            g.setColor (Color.black);
             g.drawRect (0, 0, d.width - 1, d.height - 1);
        }

    }

    private Color getShadowColor () {
        if (shadowColor == null)
            shadowColor = getBackground ().darker ();

        return shadowColor;
    }

    private Color getHighlightColor () {
        if (highlightColor == null)
            highlightColor = getBackground ().brighter ();

        return highlightColor;
    }

    // Draw an 1x2 shadow border and an 1x2 highlight border, giving
    // the appearance of a 3D beveled edge.
    private void drawShadowBorder (Graphics g, Color c) {
        g.setColor (c);

        //Determine the location of the impression.
        int x = 0;
        int y = 0;
        int width = getSize ().width;
        int height = getSize ().height;

        // Draw the top and left border.
        for (int i = 0; i < bevelWidth; i++) {
            // Draw top edge
            g.drawLine (x + i, y + i,
                        x + width - (i + 1), y + i);

            // Draw left edge
            g.drawLine (x + i, y + i + 1,
                        x + i, y + height - (i + 1));
        }
    }

    // Draw an 1x2 highlight border. This should only be called after drawing 
    // the shadow border.
    private void drawHighlightBorder (Graphics g, Color c) {
        g.setColor (c);

        // Determine the location of the impression.
        int x = 0;
        int y = 0;
        int width = getSize ().width;
        int height = getSize ().height;

        // Draw the bottom and right border.
        for (int i = 0; i <= bevelWidth; i++) {
            // Draw bottom edge.
            g.drawLine (x + i - 1, y + height - i,
                        x + width - i, y + height - i);

            // Draw right edge.
            g.drawLine (x + width - i, y + i - 1,
                        x + width - i, y + height - i);
        }
    }

    public static void main (final String[] args) {
        Frame f = new Frame ();
        f.setBackground (Color.lightGray);
        Container p = new DoubleBufferPanel ();
        ProgressBar progress = new ProgressBar (Color.red);
        progress.setBeveled ();
        p.add (progress);
        f.add (p);
        f.setSize (400, 100);
        f.setVisible (true);

        progress.setValue (100);
        f.addWindowListener (new WindowAdapter () {
                public void windowClosing (WindowEvent e) {
                    System.exit (0);
                }
            });
    }

    private int value = 0;
    private Insets insets = new Insets (3, 3, 3, 3);
    private int bevelWidth = 2;
    private Color shadowColor = null;
    private Color highlightColor = null;
    private Color fillColor = null;
    private boolean beveled = true;
}
