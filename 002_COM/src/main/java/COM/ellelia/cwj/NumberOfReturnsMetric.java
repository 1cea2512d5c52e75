/*
 * Defines metric METRICS.TRET with default thresholds 0 to 1, using an average.
 */
package COM.ellelia.cwj;

class NumberOfReturnsMetric extends Metric {

	String getId() {
		return "METRICS.TRET";
	}

	int getDefaultLowerThreshold() {
		return 0;
	}

	int getDefaultUpperThreshold() {
		return 1;
	}

	boolean usesAverage() {
		return true;
	}
}
