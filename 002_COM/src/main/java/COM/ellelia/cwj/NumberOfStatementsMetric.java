package COM.ellelia.cwj;

class NumberOfStatementsMetric extends Metric {

	String getId() {
		return "METRICS.STMT";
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
