/*
 * Defines metric METRICS.STMT with default thresholds 0 to 20, using an average.
 */
package COM.ellelia.cwj;

class NumberOfStatementsMetric extends Metric {

	String getId() {
		return "METRICS.STMT";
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
