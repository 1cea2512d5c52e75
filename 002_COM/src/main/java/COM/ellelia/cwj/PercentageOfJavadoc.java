package COM.ellelia.cwj;

class PercentageOfJavadoc extends Metric {

	String getId() {	return "METRICS.PJDC"; }
	int getDefaultLower() { return 60; }
	int getDefaultUpper() { return 100; }
	boolean isTotal() { return false; }
}
