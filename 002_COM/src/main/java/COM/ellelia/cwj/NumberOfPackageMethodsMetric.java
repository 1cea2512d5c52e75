/*
 * Defines metric METRICS.NPKGM with default thresholds 0 to 10 and no averaging.
 */
package COM.ellelia.cwj;

class NumberOfPackageMethodsMetric extends Metric {

	String getId() {
		return "METRICS.NPKGM";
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
