/*
 * Defines metric METRICS.NPRIF with default thresholds 0 to 10 and no averaging.
 */
package COM.ellelia.cwj;

class NumberOfPrivateFieldsMetric extends Metric {

	String getId() {
		return "METRICS.NPRIF";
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
