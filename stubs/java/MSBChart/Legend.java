/*
 * Stand-in for MSBChart.Legend (the MSBChart chart library): a framed box naming each line with a
 * sample of its style.
 */
package MSBChart;

import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Color;
import java.util.Vector;

public class Legend
{
    public FillStyle background;
    public LineStyle border;
    private Vector names = new Vector();
    private Vector styles = new Vector();

    public Legend()
    {
    }

    public void addItem(String name, LineStyle style)
    {
        names.addElement(name);
        styles.addElement(style);
    }

    int getWidth(FontMetrics fm)
    {
        int w = 0;
        for (int i = 0; i < names.size(); i++)
            w = Math.max(w, fm.stringWidth((String)names.elementAt(i)));
        return w + 40;
    }

    /** draws the legend with its top right corner at (right, top) */
    void draw(Graphics2D g, int right, int top)
    {
        if (names.size() == 0)
            return;
        FontMetrics fm = g.getFontMetrics();
        int w = getWidth(fm);
        int h = names.size() * fm.getHeight() + 8;
        int x = right - w;
        if (background != null)
            background.fill(g, x, top, w, h);
        if (border != null) {
            border.apply(g);
            g.drawRect(x, top, w, h);
        }
        for (int i = 0; i < names.size(); i++) {
            int y = top + 4 + i * fm.getHeight() + fm.getAscent();
            LineStyle s = (LineStyle)styles.elementAt(i);
            new LineStyle(3f, s.color, LineStyle.LINE_NORMAL).drawLine(g, x + 6, y - fm.getAscent() / 2, x + 26, y - fm.getAscent() / 2);
            g.setColor(Color.black);
            g.drawString((String)names.elementAt(i), x + 32, y);
        }
    }
}
