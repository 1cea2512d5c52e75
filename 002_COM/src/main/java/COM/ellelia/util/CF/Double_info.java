/*
 * Holds a constant pool double as its two raw 32-bit words, high word first, in the same order for
 * reading and writing.
 */
package COM.ellelia.util.CF;

final class Double_info extends PoolItem {

    Double_info(Input in) {
        _hi = in.readInt();
        _lo = in.readInt();
    }

    void write(Output out) {
        out.writeInt(_hi);
        out.writeInt(_lo);
    }

    public void accept(Visitor visitor) {
        visitor.visitDouble_info(this);
    }

    public String toString() {
        return "<Double " + highWord() + " " + lowWord() + ">";
    }

    String getStringValue() {
        return Double.toString(getValue());
    }

    /**
     * The low word is masked to an unsigned long so its sign bit is not extended; with _lo = -1,
     * adding an unmasked -1L would borrow from the high word and change it.
     */
    double getValue() {
        // Convert to Java floating point representation
        return Double.longBitsToDouble(((long) _hi << 32) +
                                       (_lo & 0xffffffffL));
    }

    int highWord() {
        return _hi;
    }

    int lowWord() {
        return _lo;
    }

    public boolean equalItems(Object obj) {
        if (!equalPoolItem(obj)) {
            return false;
        }

        // Check object fields
        Double_info other = (Double_info)obj;
        // Equality compares raw bits, so NaNs with the same bits count as equal while 0.0 and -0.0
        // differ.
        if (highWord() == other.highWord() &&
            lowWord()  == other.lowWord()) {
            return true;
        }

        return false;
    }

    private int _hi, _lo;

}
