/*
 * Stand-in for MSBChart.Chart (the MSBChart chart library): a component drawing a line chart: title,
 * vertical axis with its scale, ticks and grid, horizontal axis with a tick and label per value, the
 * axis titles, the series (through the plotter) and the legend.
 */
package MSBChart;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JComponent;

public class Chart extends JComponent
{
    public HAxisLabel XLabel;
    public VAxisLabel YLabel;
    public Legend legend;
    private Title title;
    private LinePlotter plotter;
    private Axis xAxis;
    private Axis yAxis;
    private Vector series = new Vector();
    private Font tickFont = new Font("Arial", Font.PLAIN, 10);

    public Chart(Title title, LinePlotter plotter, Axis xAxis, Axis yAxis)
    {
        this.title = title;
        this.plotter = plotter;
        this.xAxis = xAxis;
        this.yAxis = yAxis;
        setBackground(Color.gray);
        setOpaque(true);
    }

    /** adds a line; the vertical scale widens to take its values in */
    public void addSerie(LineDataSerie serie)
    {
        Scale scale = yAxis.scale;
        for (int i = 0; i < serie.values.length; i++) {
            double v = serie.values[i];
            if (series.size() == 0 && i == 0) {
                scale.min = v;
                scale.max = v;
            }
            scale.min = Math.min(scale.min, v);
            scale.max = Math.max(scale.max, v);
        }
        series.addElement(serie);
    }

    protected void paintComponent(Graphics g0)
    {
        Graphics2D g = (Graphics2D)g0;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int width = getWidth(), height = getHeight();
        g.setColor(getBackground());
        g.fillRect(0, 0, width, height);
        int top = (title != null ? title.draw(g, width) : 0) + 12;
        g.setFont(tickFont);
        FontMetrics fm = g.getFontMetrics();
        int legendWidth = legend != null ? legend.getWidth(fm) + 10 : 0;
        int left = 80, right = width - 20 - legendWidth, bottom = height - 60;
        int w = right - left, h = bottom - top;
        if (w <= 0 || h <= 0)
            return;
        int n = 1;
        for (int s = 0; s < series.size(); s++)
            n = Math.max(n, ((LineDataSerie)series.elementAt(s)).values.length);

        // vertical axis: a tick, label and grid line every interval of the scale
        Scale scale = yAxis.scale;
        DecimalFormat format = new DecimalFormat(yAxis.scaleLabelFormat != null ? yAxis.scaleLabelFormat : "#.##");
        double step = yAxis.scaleTickInterval > 0 ? yAxis.scaleTickInterval : Math.max(scale.max - scale.min, 1);
        int k = 0;
        for (double v = scale.min; v <= scale.max + step / 1000 && k < 1000; v = scale.min + step * ++k) {
            int y = bottom - scale.position(v, h);
            if (yAxis.gridStyle != null && k > 0)
                yAxis.gridStyle.drawLine(g, left, y, right, y);
            new LineStyle(1f, Color.black, LineStyle.LINE_NORMAL).drawLine(g, left - 4, y, left, y);
            String label = yAxis.tickLabels != null && k < yAxis.tickLabels.length ? yAxis.tickLabels[k] : format.format(v);
            g.setFont(tickFont);
            g.drawString(label, left - 8 - fm.stringWidth(label), y + fm.getAscent() / 2);
        }

        // horizontal axis: a tick (and grid line) and label for each value
        for (int i = 0; i < n; i++) {
            int x = LinePlotter.xOf(i, n, left, w);
            if (xAxis.gridStyle != null)
                xAxis.gridStyle.drawLine(g, x, top, x, bottom);
            new LineStyle(1f, Color.black, LineStyle.LINE_NORMAL).drawLine(g, x, bottom, x, bottom + 4);
            String label = xAxis.tickLabels != null && i < xAxis.tickLabels.length ? xAxis.tickLabels[i] : Integer.toString(i + 1);
            g.setFont(tickFont);
            g.drawString(label, x - fm.stringWidth(label) / 2, bottom + 6 + fm.getAscent());
        }
        LineStyle axisStyle = new LineStyle(1.5f, Color.black, LineStyle.LINE_NORMAL);
        axisStyle.drawLine(g, left, top, left, bottom);
        axisStyle.drawLine(g, left, bottom, right, bottom);

        if (XLabel != null)
            XLabel.draw(g, left + w / 2, bottom + 10 + fm.getHeight());
        if (YLabel != null)
            YLabel.draw(g, 10, top + h / 2);
        plotter.plot(g, series, yAxis, left, top, w, h, n);
        if (legend != null) {
            g.setFont(tickFont);
            legend.draw(g, width - 10, top);
        }
    }
}
