package COM.ellelia.cwj;

import java.util.Hashtable;

// Metric values for a file, kept by metric id
// in a hashtable.

public class MetricsInfo {

	// Compute all metric values from the violations within this file.
	MetricsInfo(String projectName,String fileName) {
		
		// Get violations for this project.
		RuleViolations violations = new RuleViolations(projectName,fileName);
		
		// For each violation that is a metric rule...
		for ( int i=0, n=violations.numViolationsAll(); i<n; ++i ) {
			RuleViolation violation = violations.getViolation(i);
			RuleN mr = violation.getMetricRule();
			
			if ( mr != null ) {
				
				// Pick off the following -- the current metric-rule's contribution.
				int value = violation.getMetricValue();
				
				// Only count if metric rule is active.
				if ( mr.isActive() ) {
				
					// For the metric rule of the current violation ...
					String id = mr.getId();	
					MetricValue metricValue = getOrCreateValue(id);
							
					// Add to this metric rule's collection of values.
					metricValue.add(value);
				}
			}
		}
	}
	
	private MetricValue getOrCreateValue(String id) {
		MetricValue value = (MetricValue)_table.get(id);
		if ( value == null ) {
			value = new MetricValue();
			_table.put(id,value);
		}
		return value;
	}
	
	// Store a value under the given metric id.
	void putValue(MetricValue value, String id) {
		_table.put(id,value);
	}
	
	// Value for the given metric id, or null.
	MetricValue getValue(String key) {
		return (MetricValue)_table.get(key);
	}
	
	private Hashtable _table = new Hashtable();
}
