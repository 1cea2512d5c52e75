/*
 * Stand-in for MSBChart.Axis (the MSBChart chart library): a horizontal (0) or vertical (1) axis
 * with its scale, tick interval and labels, and the grid drawn from its ticks.
 */
package MSBChart;

public class Axis
{
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int orientation;
    public Scale scale;
    public double scaleTickInterval;
    public String scaleLabelFormat;
    public String[] tickLabels;
    public LineStyle gridStyle;
    public boolean tickAtBase;

    public Axis(int orientation, Scale scale)
    {
        this.orientation = orientation;
        this.scale = scale;
    }
}
