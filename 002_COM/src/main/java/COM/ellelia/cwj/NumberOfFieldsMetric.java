package COM.ellelia.cwj;

class NumberOfFieldsMetric extends Metric {

	String getId() {
		return "METRICS.NOF";
	}

	int getDefaultLower() {
		return 0;
	}

	int getDefaultUpper() {
		return 10;
	}

	boolean isTotal() {
		return false;
	}
}
