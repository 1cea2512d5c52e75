/*
 * Stand-in for MSBChart.LinePlotter (the MSBChart chart library): draws each series as a line through
 * its values, with a mark and the value at each point when the series asks for them.
 */
package MSBChart;

import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.util.Vector;

public class LinePlotter
{
    public LinePlotter()
    {
    }

    /** the x of point i of n across the plot area starting at left, width w */
    static int xOf(int i, int n, int left, int w)
    {
        return left + (int)Math.round((i + 0.5) * w / n);
    }

    void plot(Graphics2D g, Vector series, Axis yAxis, int left, int top, int w, int h, int n)
    {
        DecimalFormat format = new DecimalFormat("#.##");
        for (int s = 0; s < series.size(); s++) {
            LineDataSerie serie = (LineDataSerie)series.elementAt(s);
            int px = 0, py = 0;
            serie.style.apply(g);
            for (int i = 0; i < serie.values.length; i++) {
                int x = xOf(i, n, left, w);
                int y = top + h - yAxis.scale.position(serie.values[i], h);
                if (i > 0)
                    serie.style.drawLine(g, px, py, x, y);
                if (serie.drawPoint)
                    g.fillRect(x - 3, y - 3, 7, 7);
                if (serie.valueFont != null) {
                    g.setFont(serie.valueFont);
                    g.drawString(format.format(serie.values[i]), x + 5, y - 5);
                }
                px = x;
                py = y;
            }
        }
    }
}
