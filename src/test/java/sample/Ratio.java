package sample;

/** The class whose results ResultsNodesTest looks at: ratio(0) divides by zero. */
public class Ratio {
    public int ratio(int n) {
        // n == 0 throws ArithmeticException, which the results test relies on.
        return 100 / n;
    }
}
