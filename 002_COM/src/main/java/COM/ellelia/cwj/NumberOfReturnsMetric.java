package COM.ellelia.cwj;

class NumberOfReturnsMetric extends Metric {

	String getId() {
		return "METRICS.TRET";
	}

	int getDefaultLower() {
		return 0;
	}

	int getDefaultUpper() {
		return 1;
	}

	boolean isTotal() {
		return true;
	}
}
