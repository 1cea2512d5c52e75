/*
 * Defines metric METRICS.NOF with default thresholds 0 to 10 and no averaging.
 */
package COM.ellelia.cwj;

class NumberOfFieldsMetric extends Metric {

	String getId() {
		return "METRICS.NOF";
	}

	int getDefaultLowerThreshold() {
		return 0;
	}

	int getDefaultUpperThreshold() {
		return 10;
	}

	boolean usesAverage() {
		return false;
	}
}
