/*
 * Defines metric METRICS.NPKGF with default thresholds 0 to 10 and no averaging.
 */
package COM.ellelia.cwj;

class NumberOfPackageFieldsMetric extends Metric {

	String getId() {
		return "METRICS.NPKGF";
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
