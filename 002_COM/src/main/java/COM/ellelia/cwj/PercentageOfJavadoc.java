/*
 * Defines metric METRICS.PJDC with default thresholds 60 to 100 and no averaging.
 */
package COM.ellelia.cwj;

class PercentageOfJavadoc extends Metric {

	String getId() {	return "METRICS.PJDC"; }
	int getDefaultLowerThreshold() { return 60; }
	int getDefaultUpperThreshold() { return 100; }
	boolean usesAverage() { return false; }
}
