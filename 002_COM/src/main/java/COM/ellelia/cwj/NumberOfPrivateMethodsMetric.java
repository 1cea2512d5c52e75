/*
 * Defines metric METRICS.NPRIM with default thresholds 0 to 15 and no averaging.
 */
package COM.ellelia.cwj;

class NumberOfPrivateMethodsMetric extends Metric {

	String getId() {
		return "METRICS.NPRIM";
	}

	int getDefaultLowerThreshold() {
		return 0;
	}

	int getDefaultUpperThreshold() {
		return 15;
	}

	boolean usesAverage() {
		return false;
	}
}
