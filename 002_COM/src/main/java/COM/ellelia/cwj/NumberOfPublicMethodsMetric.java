/*
 * Defines metric METRICS.NPUBM with default thresholds 0 to 10 and no averaging.
 */
package COM.ellelia.cwj;

class NumberOfPublicMethodsMetric extends Metric {

	String getId() {
		return "METRICS.NPUBM";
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
