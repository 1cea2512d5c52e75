package COM.ellelia.cwj;

class NumberOfPublicFieldsMetric extends Metric {

	String getId() {
		return "METRICS.NPUBF";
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
