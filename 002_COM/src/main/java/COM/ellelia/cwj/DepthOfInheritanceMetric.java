package COM.ellelia.cwj;

/**
 * Represents the "Class Inheritance Hierarchy Levels (CIHL)" metric.
 */
class DepthOfInheritanceMetric extends Metric {
    DepthOfInheritanceMetric() {
    }

    String getId() {
        return "METRICS.CIHL";
    }

    int getDefaultLowerThreshold() {
        return 0;
    }

    int getDefaultUpperThreshold() {
        return 5;
    }

    boolean usesAverage() {
        return false;
    }
}
