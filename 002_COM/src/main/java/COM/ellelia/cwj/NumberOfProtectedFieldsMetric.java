/*
 * Defines metric METRICS.NPROF with default thresholds 0 to 10 and no averaging.
 */
package COM.ellelia.cwj;

class NumberOfProtectedFieldsMetric extends Metric {

	String getId() {
		return "METRICS.NPROF";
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
