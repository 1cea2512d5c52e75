package COM.ellelia.cwj;

import COM.ellelia.util.Util;
import COM.ellelia.util.Util;

import java.util.Hashtable;
import java.util.Vector;

// Keep track of the built-in metrics.
class Metrics {

	// Look up a Metric by ID.
	static Metric get(String id) {
		Metric metric = (Metric) _metricsById.get(id);
		if ( metric == null ) {
			Util.NYI(id);
		}
		return metric;
	}
	
	// Is rule one of the built-in metrics rules?
	static boolean isBuiltinMetricRule(Rule rule) {
		if ( ! rule.isBuiltin() )
			return false;
		final String id = rule.getId();
		return id.startsWith("METRICS.");
	}
	
	// Is this violation's value within the thresholds of its metric rule?
	// Errors during the check count as within.
	static boolean isViolatingThreshold(RuleViolation violation) {
		try {
			return checkThreshold(violation);
		}
		catch ( Exception e ) {
			Util.NYI(e.toString());
			return true;		
		}
	}

	// Private method for checking a rule against threshold.
	private static boolean checkThreshold(RuleViolation violation) {
		final MetricRuleN rule = violation.getMetricRule();
		if ( rule == null ) {
			// This is not a metric-rule...
			return false;
		}
		final int value = violation.getMetricValue();
		// Note that threshold equality is OK.
		if ( value >= rule.getLowerThreshold()
			&& value <= rule.getUpperThreshold() ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	// Stock collection.
	private static Hashtable _metricsById = new Hashtable();
	private static Vector _metrics = new Vector();
	static {
		add(new CyclomaticComplexMetric());
		add(new DepthOfInheritanceMetric());
		add(new ClassTotalNumberOfLinesMetric());
		add(new NumberOfFieldsMetric());
		add(new NumberOfMethodsMetric());
		add(new NumberOfPackageFieldsMetric());
		add(new NumberOfPackageMethodsMetric());
		add(new NumberOfPrivateFieldsMetric());
		add(new NumberOfPrivateMethodsMetric());
		add(new NumberOfProtectedFieldsMetric());
		add(new NumberOfProtectedMethodsMetric());
		add(new NumberOfPublicFieldsMetric());
		add(new NumberOfPublicMethodsMetric());
		add(new MethodTotalNumberOfLinesMetric());
		add(new NumberOfMethodCallsMetric());
		add(new NumberOfParametersMetric());
		add(new NumberOfReturnsMetric());
		add(new NumberOfStatementsMetric());
		add(new PercentageOfJavadoc());
	}

	// Accessor for all.
	static int getMetricCount() {
		return _metrics.size();
	}
	// List of metrics;
	static Metric getMetric(int i) {
		return (Metric)_metrics.elementAt(i);
	}
	
	// Index of given metric within the vector of all built-in metrics.
	// An unknown id is reported and yields 0.
	static int indexOf(String id) {
		for ( int i = 0, n = getMetricCount(); i<n; ++i ) {
			Metric rule = getMetric(i);
			if ( rule.getId().equals(id) ) {
				return i;
			}
		}
		Util.NYI(id);
		return 0;
	}
	
	// When metrics change, we have to refill the hashtable...
	private static void registerAll() {
		for ( int i=0, n=getMetricCount(); i<n; ++i ) {
			final Metric metric = getMetric(i);
			_metricsById.put(metric.getId(),metric);
		}
	}

	// Add new metric to activate.
	private static void add(Metric metric) {
		_metrics.addElement(metric);
		registerAll();
	}	
	
	// Make another metric on an id.
	// If id is that of a predefined metric,
	// a new instance of the same class is returned.
	// Otherwise an error is reported and the
	// registered metric (if any) is returned.
	static Metric make(String id) {
		Metric metric;
		int n = getMetricCount();
		try {
			for ( int i=0; i<n; ++i ) {
				metric = getMetric(i);
				if ( metric.getId().equals(id) ) {
					return (Metric)metric.getClass().newInstance(); // Trick!
				}
			}
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		Util.NYI();	// Requested metric not known.
		return get(id);
	}
}
