package COM.ellelia.cwj;

class NumberOfPackageFieldsMetric extends Metric {

	String getId() {
		return "METRICS.NPKGF";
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
