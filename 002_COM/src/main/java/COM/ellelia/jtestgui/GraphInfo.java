/*
 * Draws a line chart in a panel using the MSBChart library. Callers add data series, set the title
 * and axis labels, and then call buildChart. buildChart creates the chart, fills the legend and
 * series, and sizes the Y-axis ticks. Each series takes the next color from a fixed ten-color list
 * by its position. The Y tick interval is chosen so that the value range divides evenly into the
 * tick count. A main method shows a sample chart in a frame.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;

import MSBChart.Axis;
import MSBChart.Chart;
import MSBChart.FillStyle;
import MSBChart.HAxisLabel;
import MSBChart.Legend;
import MSBChart.LineDataSerie;
import MSBChart.LinePlotter;
import MSBChart.LineStyle;
import MSBChart.Scale;
import MSBChart.Title;
import MSBChart.VAxisLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

class GraphInfo extends JPanel
{
  private Title _title;
  private HAxisLabel xAxisLabel;
  private VAxisLabel yAxisLabel;
  private Axis xAxis  = new Axis(0, new Scale());
  private Axis yAxis  = new Axis(1, new Scale());
  private Legend legend;
  private Font titleFont = new Font("Arial", Font.BOLD, 14);
  private Font valueFont = new Font("Arial", Font.BOLD, 10);
  private Color textColor = Color.white;
  private Color backgroundColor = Color.white;
  private int tickCount = 10;
  private boolean showGrid = true;
  private final int ONE = 1;
  /**
   * Series in the order they were added; each one's index picks its color and its place in the
   * legend.
   */
  private Vector dataSets = new Vector(10, 10);
  Color[] lineColors = {Color.blue, Color.cyan, Color.darkGray, Color.green,
                          Color.lightGray, Color.magenta, Color.orange, Color.pink,
                          Color.red, Color.yellow};


  GraphInfo()
  {
    setLayout(new BorderLayout());
  }

  void setTextColor(Color color)
  {
    textColor = color;
  }

  void setTickCount(int tickCount)
  {
    this.tickCount = tickCount;
  }

  /**
   * Example: min 0, max 47 and tickCount 10 give a range of 47 with remainder 7, padded to 50, so
   * the interval is 5. A flat range at zero leaves the axis unchanged, and a flat nonzero range
   * moves min to 0. When the range is smaller than tickCount and max is nonzero, tickCount becomes
   * max truncated; for max 4 that is four ticks of 1. That lowers the field itself, so later calls
   * use the smaller count.
   */
  void updateYAxisTicks()
  {
    yAxis.scaleLabelFormat = "###,###,###,###.#";
    if ((yAxis.scale.max == yAxis.scale.min))
    {
      if (yAxis.scale.max == 0D && yAxis.scale.min == 0D)
      {
        return;
      }
      else
      {
        yAxis.scale.min = 0D;
      }
    }
    if ((yAxis.scale.max - yAxis.scale.min) < tickCount && yAxis.scale.max != 0D)
    {
      tickCount = (int)yAxis.scale.max;
    }
    // round the range up to a multiple of the tick count
    int numerator = (int)(yAxis.scale.max - yAxis.scale.min);
    if (tickCount > 0)
    {
      int remainder = numerator%tickCount;
      if (remainder != 0)
        numerator += tickCount - remainder;
    }
    yAxis.scaleTickInterval = numerator/tickCount;
    verbose("Y tick interval = "+yAxis.scaleTickInterval);

    if (showGrid)
    {
      xAxis.gridStyle = new LineStyle(0.2f, backgroundColor, 3);
      yAxis.gridStyle = new LineStyle(0.2f, backgroundColor, 3);
    }
    xAxis.tickAtBase = true;
  }

  void setTickLabels(String[] intervals, String[] values)
  {
    if (xAxis == null || yAxis == null)
      updateYAxisTicks();
    if (intervals != null)
      xAxis.tickLabels = intervals;
    if (values != null)
      yAxis.tickLabels = values;
  }

  void setAxisLabels(String x, String y)
  {
    xAxisLabel = new HAxisLabel(x, textColor, titleFont);
    yAxisLabel = new VAxisLabel(y, textColor, titleFont);
  }

  void setTitle(String title)
  {
    _title = new Title(title);
  }

  /**
   * The color is chosen before the series is added, so the first series gets blue, the second
   * cyan, and so on.
   */
  void addDataSet(double[] n, String name)
  {
    Color col = getLineColor(dataSets.size());
    LineDataSerie l = new LineDataSerie(n, new LineStyle(2.0f, col, ONE));
    l.drawPoint = true;
    l.valueFont = valueFont;
    dataSets.add(new DataSet(col, name, l));
  }

  void setShowGrid(boolean showGrid)
  {
    this.showGrid = showGrid;
  }

  /**
   * lineColors has ten entries, so indexes 0 to 9 map to colors.
   */
  private Color getLineColor(int i)
  {
    return lineColors[i];
  }

  /**
   * Series are added before the tick update, and the legend is attached afterwards; the chart then
   * fills the center of the border layout.
   */
  void buildChart()
  {
    LinePlotter plotter = new LinePlotter();

    Chart chart = new Chart(_title, plotter, xAxis, yAxis);
    chart.XLabel = xAxisLabel;
    chart.YLabel = yAxisLabel;
    addLegendAndSeries(chart);
    updateYAxisTicks();

    chart.legend = legend;
    add("Center", chart);
  }

  /**
   * Builds a new legend on each call, with one entry per series in that series' color, and adds
   * each series' data to the chart.
   */
  void addLegendAndSeries(Chart chart)
  {
    legend = new Legend();
    legend.background = new FillStyle(backgroundColor);
    legend.border = new LineStyle(0.2f, Color.black, ONE);
    for (int i = 0; i < dataSets.size(); i++)
    {
      DataSet dataSet = (DataSet)dataSets.get(i);
      legend.addItem(dataSet._name, new LineStyle(0.2f, dataSet._color, ONE));
      chart.addSerie(dataSet._data);
    }
  }

  public static void main(String[] args)
  {
    // Sample chart with one series, shown in a 500 by 500 frame.
    GraphInfo graph = new GraphInfo();
    graph.addDataSet(new double[] { 0.0, 0.0, 0.0}, "Second test");
    graph.setTitle("This is testing");
    graph.setAxisLabels("x label", "y label");
    graph.buildChart();
    JFrame frame = new JFrame();
    frame.getContentPane().setLayout(new BorderLayout());
    frame.getContentPane().add("Center", graph);
    frame.setSize(new Dimension(500,500));
    frame.show();
  }
  private static void verbose(String msg) { Util.verbose("GraphInfo", msg); }
}
