/*
 * Stand-in for MSBChart.VAxisLabel (the MSBChart chart library): the title drawn upwards beside the
 * vertical axis.
 */
package MSBChart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

public class VAxisLabel
{
    String text;
    Color color;
    Font font;

    public VAxisLabel(String text, Color color, Font font)
    {
        this.text = text;
        this.color = color;
        this.font = font;
    }

    /** draws the text rotated a quarter turn, centred on y, its top at x */
    void draw(Graphics2D g, int x, int y)
    {
        g.setFont(font);
        g.setColor(color);
        FontMetrics fm = g.getFontMetrics();
        AffineTransform saved = g.getTransform();
        g.translate(x + fm.getAscent(), y + fm.stringWidth(text) / 2);
        g.rotate(-Math.PI / 2);
        g.drawString(text, 0, 0);
        g.setTransform(saved);
    }
}
