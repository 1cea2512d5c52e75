package COM.ellelia.cwj;

class NumberOfProtectedMethodsMetric extends Metric {

	String getId() {
		return "METRICS.NPROM";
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
