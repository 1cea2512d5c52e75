/*
 * Merges metric values from many MetricsInfo objects into one project-wide MetricsInfo and shows
 * the result as a tree. Callers pass each MetricsInfo to calculateProjectMetrics, then call
 * addMetricsToTree after all merges to add one child node per metric that has a value, then call
 * display to open the tree. Both passes walk the Metrics registry by index, so the children follow
 * registry order.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObjectVector;

import java.awt.Component;

public class ProjectMetricsInfoN extends TreeObjectVector {

  public static final long serialVersionUID = -1L;

  /*
   * Metrics accumulated over all files of the project.
 */
  private transient MetricsInfo metricsInfo;

  public ProjectMetricsInfoN() {
    super();
  }

  /**
   * The first call adopts the argument itself as the accumulator, so later calls change that
   * caller's MetricsInfo in place. After that, a metric missing from the project is inserted by
   * reference, and one already present is merged.
   */
  public void calculateProjectMetrics(MetricsInfo aMetricsInfo) {
    if (metricsInfo == null) {
      metricsInfo = aMetricsInfo;
      return;
    }

    for (int i = 0, imax = Metrics.getMetricCount(); i < imax; i++) {
      final String id = Metrics.getMetric(i).getId();

      final MetricValue metricValue = aMetricsInfo.getValue(id);
      if (metricValue == null)
        continue;

      final MetricValue projectValue = metricsInfo.getValue(id);
      if (projectValue == null) {
        metricsInfo.putValue(metricValue, id);
        continue;
      }
      mergeValues(projectValue, metricValue);
    }
  }

  /**
   * Does nothing before the first calculateProjectMetrics call. Metrics without a value are
   * skipped, so a metric absent from every input gets no node.
   */
  public void addMetricsToTree() {
    if (metricsInfo == null)
      return;

    for (int i = 0, imax = Metrics.getMetricCount(); i < imax; i++) {
      final String id = Metrics.getMetric(i).getId();

      final MetricValue metricValue = metricsInfo.getValue(id);
      if (metricValue == null)
        continue;

      addChild(new ProjectMetricInfoN(id, metricValue));
    }
  }

  /**
   * Passes the incoming value's sum, count, minimum and maximum to the matching update on the
   * project value, so that value then covers both inputs.
   */
  private void mergeValues(MetricValue aValue, MetricValue sum) {
    aValue.addToSum(sum.getSum());
    aValue.addToCount(sum.getCount());
    aValue.lowerMinimum(sum.getMinimum());
    aValue.raiseMaximum(sum.getMaximum());
  }

  public String toString() {
    return JtestGUIRB.getString("ProjectMetricsInfoN.ClassMetricsAverages");
  }

  protected boolean useBoldface() {
    return true;
  }

  /**
   * Hides the root and its handles, so the metric children appear as a flat top-level list under a
   * title built from the given project name.
   */
  public void display(String xqaProjectName, Component parent) {
    final GTree tree = new GTree(this);
    tree.setShowsRootHandles(false);
    tree.setRootVisible(false);
    tree.display("Metrics for Project: " + xqaProjectName, parent);
  }
}
