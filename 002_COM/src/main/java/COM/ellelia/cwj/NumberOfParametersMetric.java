package COM.ellelia.cwj;

class NumberOfParametersMetric extends Metric {

	String getId() {
		return "METRICS.TNOP";
	}
	
	int getDefaultLower() {
		return 0;
	}
	
	int getDefaultUpper() {
		return 5;
	}
	
	boolean isTotal() {
		return true;
	}
}
