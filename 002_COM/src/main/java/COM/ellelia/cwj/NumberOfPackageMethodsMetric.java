package COM.ellelia.cwj;

class NumberOfPackageMethodsMetric extends Metric {

	String getId() {
		return "METRICS.NPKGM";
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
