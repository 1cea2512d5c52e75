package COM.ellelia.cwj;

class NumberOfPrivateMethodsMetric extends Metric {

	String getId() {
		return "METRICS.NPRIM";
	}

	int getDefaultLower() {
		return 0;
	}

	int getDefaultUpper() {
		return 15;
	}

	boolean isTotal() {
		return false;
	}
}
