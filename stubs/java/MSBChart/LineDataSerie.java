/*
 * Stand-in for MSBChart.LineDataSerie (the MSBChart chart library): the values of one line of a
 * line chart, in the order of the horizontal axis, and how they are drawn.
 */
package MSBChart;

import java.awt.Font;

public class LineDataSerie
{
    double[] values;
    LineStyle style;
    public boolean drawPoint;
    public Font valueFont;

    public LineDataSerie(double[] values, LineStyle style)
    {
        this.values = values;
        this.style = style;
    }
}
