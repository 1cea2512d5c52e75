/*
 * Stand-in for MSBChart.Title (the MSBChart chart library): the title drawn centred above the chart.
 */
package MSBChart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class Title
{
    String text;
    Font font = new Font("Arial", Font.BOLD, 16);
    Color color = Color.black;

    public Title(String text)
    {
        this.text = text;
    }

    /** draws the title centred at the top of a chart of the given width; returns the height it took */
    int draw(Graphics g, int width)
    {
        if (text == null)
            return 0;
        g.setFont(font);
        g.setColor(color);
        FontMetrics fm = g.getFontMetrics();
        g.drawString(text, (width - fm.stringWidth(text)) / 2, 8 + fm.getAscent());
        return 8 + fm.getHeight();
    }
}
