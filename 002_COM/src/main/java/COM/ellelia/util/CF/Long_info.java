package COM.ellelia.util.CF;

final class Long_info extends PoolItem {
    private int high;
    private int low;

    Long_info(Input in) {
        high = in.readInt();
        low = in.readInt();
    }

    void write(Output out) {
        out.writeInt(high);
        out.writeInt(low);
    }

    public void accept (Visitor v) {
        v.visitLong_info(this);
    }

    public String toString () {
        return "<Long " + getHighBits() + " " + getLowBits() + ">";
    }

    /**
     * Returns the long value
     */
    long getValue() {
        return ((long) high << 32) + (low & 0xffffffffL);
    }

    /**
     * Returns the long value with a trailing 'L' as a Java long literal.
     */
    String getStringValue() {
        return "" + getValue() + 'L';
    }

    /**
     * Returns the high bits of the long value.
     */
    int getHighBits() {
	return high;
    }

    /**
     * Returns the low bits of the long value.
     */
    int getLowBits() {
	return low;
    }

    public boolean equalItems(Object obj) {
	if (!equalPoolItem(obj)) return false;
	Long_info that = (Long_info) obj;
	if ((getHighBits() != that.getHighBits())
	    || (getLowBits() != that.getLowBits())) return false;
	return true;
    }
}
