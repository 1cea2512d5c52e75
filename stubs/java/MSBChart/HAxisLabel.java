/*
 * Stand-in for MSBChart.HAxisLabel (the MSBChart chart library): the title drawn under the
 * horizontal axis.
 */
package MSBChart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class HAxisLabel
{
    String text;
    Color color;
    Font font;

    public HAxisLabel(String text, Color color, Font font)
    {
        this.text = text;
        this.color = color;
        this.font = font;
    }

    /** draws the text centred on x with its top at y */
    void draw(Graphics g, int x, int y)
    {
        g.setFont(font);
        g.setColor(color);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(text, x - fm.stringWidth(text) / 2, y + fm.getAscent());
    }
}
