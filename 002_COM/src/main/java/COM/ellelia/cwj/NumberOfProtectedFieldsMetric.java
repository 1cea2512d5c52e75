package COM.ellelia.cwj;

class NumberOfProtectedFieldsMetric extends Metric {

	String getId() {
		return "METRICS.NPROF";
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
