/*
 * Defines metric METRICS.TNOP with default thresholds 0 to 5, using an average.
 */
package COM.ellelia.cwj;

class NumberOfParametersMetric extends Metric {

	String getId() {
		return "METRICS.TNOP";
	}
	
	int getDefaultLowerThreshold() {
		return 0;
	}
	
	int getDefaultUpperThreshold() {
		return 5;
	}
	
	boolean usesAverage() {
		return true;
	}
}
