/*
 * Stand-in for MSBChart.Scale (the MSBChart chart library): the range of an axis. Chart.addSerie
 * widens the vertical scale to the values of the series added.
 */
package MSBChart;

public class Scale
{
    public double min;
    public double max;

    public Scale()
    {
    }

    /** the position of value v on a line of the given length, from its start */
    int position(double v, int length)
    {
        double range = max - min;
        if (range <= 0)
            return 0;
        return (int)Math.round((v - min) * length / range);
    }
}
