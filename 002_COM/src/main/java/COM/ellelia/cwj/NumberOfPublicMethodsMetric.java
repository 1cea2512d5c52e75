package COM.ellelia.cwj;

class NumberOfPublicMethodsMetric extends Metric {

	String getId() {
		return "METRICS.NPUBM";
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
