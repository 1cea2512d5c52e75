package COM.ellelia.cwj;

/**
 * Represents the "Class Total Number of Lines (CTNL)" metric.
 */
class ClassTotalNumberOfLinesMetric extends Metric {
    ClassTotalNumberOfLinesMetric() {
    }

    String getId() {
        return "METRICS.CTNL";
    }

    int getDefaultLowerThreshold() {
        return 1;
    }

    int getDefaultUpperThreshold() {
        return 1000;
    }

    boolean usesAverage() {
        return false;
    }
}
