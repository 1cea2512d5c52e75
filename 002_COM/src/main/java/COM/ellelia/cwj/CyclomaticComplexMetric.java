/*
 * Defines the metric with id METRICS.TCC, default thresholds 0 and 10, and a value computed as an
 * average.
 */
package COM.ellelia.cwj;

/**
 * Represents the "Total Cyclomatic Complexity (TCC)" metric.
 */
class CyclomaticComplexMetric extends Metric {
    CyclomaticComplexMetric() {
    }

    String getId() {
        return "METRICS.TCC";
    }

    int getDefaultLowerThreshold() {
        return 0;
    }

    int getDefaultUpperThreshold() {
        return 10;
    }

    boolean usesAverage() {
        return true;
    }
}
