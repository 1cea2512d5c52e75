package COM.ellelia.cwj;

class NumberOfMethodCallsMetric extends Metric {

	String getId() {
		return "METRICS.TNMC";
	}

	int getDefaultLower() {
		return 0;
	}

	int getDefaultUpper() {
		return 20;
	}

	boolean isTotal() {
		return true;
	}
}
