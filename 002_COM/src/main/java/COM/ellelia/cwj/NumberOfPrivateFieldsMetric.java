package COM.ellelia.cwj;

class NumberOfPrivateFieldsMetric extends Metric {

	String getId() {
		return "METRICS.NPRIF";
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
