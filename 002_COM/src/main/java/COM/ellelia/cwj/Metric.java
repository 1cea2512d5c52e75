package COM.ellelia.cwj;

/**
 * The parent class for all metrics.
 */
abstract class Metric {
    private int _lowerThreshold;
    private int _upperThreshold;

    Metric() {
        _lowerThreshold = getDefaultLowerThreshold();
        _upperThreshold = getDefaultUpperThreshold();
    }

    int getLowerThreshold() {
        return _lowerThreshold;
    }

    int getUpperThreshold() {
        return _upperThreshold;
    }

    void setLowerThreshold(int lowerThreshold) {
        _lowerThreshold = lowerThreshold;
    }

    void setUpperThreshold(int upperThreshold) {
        _upperThreshold = upperThreshold;
    }

    /**
     * Returns the unique internal identifier of the rule backing this metric.
     *
     * @return a non-{@code null} value.
     */
    abstract String getId();

    /**
     * Returns the default value for the lower metric threshold.
     *
     * @return a positive-or-zero value.
     */
    abstract int getDefaultLowerThreshold();

    /**
     * Returns the default value for the upper metric threshold.
     *
     * @return a positive-or-zero value.
     */
    abstract int getDefaultUpperThreshold();

    /**
     * Tells if the value of this metric is reported as a range
     * together with its <b>average</b>.
     *
     * @return {@code true} or {@code false}.
     */
    abstract boolean usesAverage();
}
