/*
 * Stand-in for MSBChart.FillStyle (the MSBChart chart library): the colour an area is filled with.
 */
package MSBChart;

import java.awt.Color;
import java.awt.Graphics;

public class FillStyle
{
    Color color;

    public FillStyle(Color color)
    {
        this.color = color;
    }

    void fill(Graphics g, int x, int y, int w, int h)
    {
        g.setColor(color);
        g.fillRect(x, y, w, h);
    }
}
