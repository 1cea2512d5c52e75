package COM.ellelia.cwj;

import COM.ellelia.util.tree.TreeObjectVector;

// Wrap up metrics as a tree node.
public class MetricsInfoN extends TreeObjectVector {

	// Create its children, the individual metric information nodes.
	public MetricsInfoN(String projectName, String fileName) {
		// Pick up values relative to current project.
		_metricsInfo = new MetricsInfo(projectName,fileName);
		// Create children for each of the known Metrics.
		for ( int i=0, n=Metrics.getMetricCount(); i<n; ++i ) {
			Metric metric = Metrics.getMetric(i);
			String id = metric.getId();
			MetricValue value = _metricsInfo.getValue(id);
			if ( value != null ) {
				addChild(new MetricInfoN(metric,value));
			}
		}
	}
	
	// Label shown for this node in the tree.
	public String toString() {
		return "Metrics";
	}
	
	public MetricsInfo getMetricsInfo() {
		return _metricsInfo;
	}

	private MetricsInfo _metricsInfo;
}
