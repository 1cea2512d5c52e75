/*
 * Draws an etched separator line on an AWT Canvas. It paints two adjacent strips, each half the
 * thickness, in a darker and a lighter shade of the background. The strips run across the full
 * width when horizontal, or the full height when vertical, and are centred in the component.
 */
package COM.ellelia.util;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public
class Separator
    extends Canvas {

    public Separator (Orientation orientation, Dimension preferredSize) {
        // The public constructor fixes thickness at 2 and etching at IN.
        this (orientation, defaultThickness, defaultEtching, preferredSize);
    }

    /**
     * Create a UTIL.Separator with Etching.Value and width.
     */

    private Separator (Orientation orientation,
                       int width, Etching etching,
                       Dimension preferredSize) {
        this.etching = etching;
        thickness = width;
        this.preferredSize = preferredSize;

        if (orientation == Orientation.HORIZONTAL)
            HORIZONTAL = true;
        else
            HORIZONTAL = false;

        // The initial size is thickness by thickness, while getPreferredSize reports the size
        // given to the constructor.
        setSize (width, width);
    }

    public Dimension getPreferredSize () {
        return preferredSize;
    }

    public void paint (Graphics g) {
        Dimension d = getSize ();
        Color c = getBackground ();
        if (c == null) {
            c = Color.lightGray;
        }
        // Brightening and darkening twice each gives visible contrast; with no background set,
        // light gray is the base colour.
        Color light = c.brighter ().brighter ();
        Color shadow = c.darker ().darker ();

        if (HORIZONTAL) {
            drawHorizontal (g, d, shadow, light);
        }
        else {
            drawVertical (g, d, shadow, light);
        }
    }

    protected String paramString () {

        Dimension d = getSize ();
        // Orientation is derived from the current size, not from the HORIZONTAL flag; for example,
        // a 100×2 separator reports HORIZONTAL.
        Orientation orientation = 
            d.width > d.height ? Orientation.HORIZONTAL : Orientation.VERTICAL;
        return
            super.paramString () +
            "thickness="  + thickness + "," +
            etching + "," +
            orientation;
    }

    private void drawHorizontal (Graphics g, Dimension d, Color light, Color shadow) {
        g.setColor (light);
        // With thickness 2 and height 10, the first strip fills y=4 (10/2 − 2/2) in the first
        // colour argument (the darker shade, as paint passes it), and the second fills y=5. An odd
        // thickness such as 3 draws two 1-pixel strips.
        g.fillRect (0, d.height / 2 - thickness / 2, d.width, thickness/2);
        g.setColor (shadow);
        g.fillRect (0, d.height / 2,                 d.width, thickness/2);
    }

    private void drawVertical (Graphics g, Dimension d, Color light, Color shadow) {
        g.setColor (light);
        g.fillRect (d.width / 2 - thickness / 2, 0, thickness/2, d.height);
        g.setColor (shadow);
        g.fillRect (d.width / 2,                 0, thickness/2, d.height);
    }


    private boolean HORIZONTAL;
    private Dimension preferredSize;
    private Etching etching;
    private int thickness;
    private static Etching defaultEtching = Etching.IN;
    private static int defaultThickness   = 2;
}
