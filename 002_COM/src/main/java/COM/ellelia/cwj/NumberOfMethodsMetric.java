package COM.ellelia.cwj;

class NumberOfMethodsMetric extends Metric {

	String getId() {
		return "METRICS.NOM";
	}

	int getDefaultLower() {
		return 0;
	}

	int getDefaultUpper() {
		return 20;
	}

	boolean isTotal() {
		return false;
	}
}
