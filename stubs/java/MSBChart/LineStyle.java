/*
 * Stand-in for MSBChart.LineStyle (the MSBChart chart library): width, colour and kind of a line
 * (1 normal, 2 dashed, 3 dotted).
 */
package MSBChart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

public class LineStyle
{
    public static final int LINE_NORMAL = 1;
    public static final int LINE_DASHED = 2;
    public static final int LINE_DOTS = 3;

    float width;
    Color color;
    int type;

    public LineStyle(float width, Color color, int type)
    {
        this.width = width;
        this.color = color;
        this.type = type;
    }

    void apply(Graphics2D g)
    {
        g.setColor(color);
        float w = Math.max(width, 1f);
        if (type == LINE_DASHED)
            g.setStroke(new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {6f, 4f}, 0f));
        else if (type == LINE_DOTS)
            g.setStroke(new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, new float[] {1f, 3f}, 0f));
        else
            g.setStroke(new BasicStroke(w));
    }

    void drawLine(Graphics2D g, int x1, int y1, int x2, int y2)
    {
        apply(g);
        g.drawLine(x1, y1, x2, y2);
    }
}
