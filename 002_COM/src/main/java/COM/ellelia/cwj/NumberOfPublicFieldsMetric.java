/*
 * Defines metric METRICS.NPUBF with default thresholds 0 to 10 and no averaging.
 */
package COM.ellelia.cwj;

class NumberOfPublicFieldsMetric extends Metric {

	String getId() {
		return "METRICS.NPUBF";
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
