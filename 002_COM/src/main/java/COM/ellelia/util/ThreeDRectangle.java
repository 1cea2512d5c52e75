package COM.ellelia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

/**
 * A rectangle drawn on a component with a 3-D border: inset (etched into
 * the component) or raised (like a button). The colors derive from the
 * component's background.
 */
class ThreeDRectangle {

    ThreeDRectangle(Component drawInto) {
        this(drawInto, defaultThickness, 0, 0, 0, 0);
    }

    ThreeDRectangle(Component drawInto, int thickness,
                    int x, int y, int width, int height) {
        this.drawInto = drawInto;
        this.thickness = thickness;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    void setThickness(int thickness) {
        this.thickness = thickness;
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void paintInset() {
        Graphics g = drawInto.getGraphics();
        if (g != null) {
            paintInset(g);
            g.dispose();
        }
    }

    void paintInset(Graphics g) {
        Color c = background();
        paint(g, c.darker(), c.brighter());
    }

    void paintRaised() {
        Graphics g = drawInto.getGraphics();
        if (g != null) {
            paintRaised(g);
            g.dispose();
        }
    }

    void paintRaised(Graphics g) {
        Color c = background();
        paint(g, c.brighter(), c.darker());
    }

    /** Fills the inside of the border with the component's background. */
    void clearInterior() {
        Graphics g = drawInto.getGraphics();
        if (g != null) {
            g.setColor(background());
            g.fillRect(x + thickness, y + thickness,
                       width - 2 * thickness, height - 2 * thickness);
            g.dispose();
        }
    }

    /** Top and left edges in topLeft, bottom and right edges in bottomRight. */
    private void paint(Graphics g, Color topLeft, Color bottomRight) {
        for (int i = 0; i < thickness; i++) {
            g.setColor(topLeft);
            g.drawLine(x + i, y + i, x + width - 1 - i, y + i);
            g.drawLine(x + i, y + i, x + i, y + height - 1 - i);
            g.setColor(bottomRight);
            g.drawLine(x + i, y + height - 1 - i, x + width - 1 - i, y + height - 1 - i);
            g.drawLine(x + width - 1 - i, y + i, x + width - 1 - i, y + height - 1 - i);
        }
    }

    private Color background() {
        Color c = drawInto.getBackground();
        return c != null ? c : Color.lightGray;
    }

    private Component drawInto;
    private int thickness;
    private int x, y, width, height;
    private static int defaultThickness = 2;
}
