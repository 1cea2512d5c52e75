package sample;

/** The class that ClassInstrumenterTest instruments from its contract. */
public class Counter {
    private int count;

    /**
     * @pre n > 0
     */
    public int add(int n) {
        // Nothing here checks n; the @pre contract is what the instrumented class enforces.
        count += n;
        return count;
    }
}
