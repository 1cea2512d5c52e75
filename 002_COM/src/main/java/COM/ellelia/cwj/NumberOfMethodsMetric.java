/*
 * Defines metric METRICS.NOM with default thresholds 0 to 20 and no averaging.
 */
package COM.ellelia.cwj;

class NumberOfMethodsMetric extends Metric {

	String getId() {
		return "METRICS.NOM";
	}

	int getDefaultLowerThreshold() {
		return 0;
	}

	int getDefaultUpperThreshold() {
		return 20;
	}

	boolean usesAverage() {
		return false;
	}
}
