/*
 * Defines metric METRICS.TNMC with default thresholds 0 to 20, using an average.
 */
package COM.ellelia.cwj;

class NumberOfMethodCallsMetric extends Metric {

	String getId() {
		return "METRICS.TNMC";
	}

	int getDefaultLowerThreshold() {
		return 0;
	}

	int getDefaultUpperThreshold() {
		return 20;
	}

	boolean usesAverage() {
		return true;
	}
}
