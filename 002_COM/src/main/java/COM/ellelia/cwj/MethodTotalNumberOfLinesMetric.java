package COM.ellelia.cwj;

/**
 * Represents the "Method Total Number of Lines of code (TNLM)" metric.
 */
class MethodTotalNumberOfLinesMetric extends Metric {
    MethodTotalNumberOfLinesMetric() {
    }

    String getId() {
        return "METRICS.TNLM";
    }

    int getDefaultLowerThreshold() {
        return 1;
    }

    int getDefaultUpperThreshold() {
        return 30;
    }

    boolean usesAverage() {
        return true;
    }
}
