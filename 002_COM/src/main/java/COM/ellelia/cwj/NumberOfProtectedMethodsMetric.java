/*
 * Defines metric METRICS.NPROM with default thresholds 0 to 10 and no averaging.
 */
package COM.ellelia.cwj;

class NumberOfProtectedMethodsMetric extends Metric {

	String getId() {
		return "METRICS.NPROM";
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
