package COM.ellelia.cwj;

import COM.ellelia.util.JtestGUIRB;

// The ProjectMetricInfo provides values for a
// metric in a given project (aka directory).
// Instantiation builds the text description of
// this value from its range and average,
// with the range in [].
class ProjectMetricInfoN extends MetricInfoN {
	
	ProjectMetricInfoN(String ruleId, MetricValue value) {
		
		// Get description of (metric) rule.
		_rule = Rules.getRuleFor(ruleId);
		
		// Store text for this entry.
		// Assure that the text ends without a period.
		String shortDescription = _rule.getShortDescription();
		if ( shortDescription.endsWith(".") )
			_string = shortDescription.substring(0,shortDescription.length()-1);
		else
			_string = shortDescription;
		
		// Get range for metric.
		_string += ": ";
		_string += 
			" [" + value.getMinimum() + " " + JtestGUIRB.getString("ProjectMetricsInfoN.to") 
			+ " " + value.getMaximum() + "]";
		
		// Get average for this metric.
		// Retain at most two decimals in displaying average.

		String averageString = Double.toString(value.getAverage());
		int decimal = averageString.indexOf('.');
		if ( decimal > 0 ) {
			int digits = averageString.length() - decimal;
			if ( digits > 2 ) {
				averageString = averageString.substring(0,decimal+3);
			}
		}
		_string += ", "; // Separate out range from average clearly.
		_string +=  JtestGUIRB.getString("ProjectMetricsInfoN.average") + " " + averageString;
	}
}
