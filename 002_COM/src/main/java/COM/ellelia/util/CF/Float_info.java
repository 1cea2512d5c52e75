package COM.ellelia.util.CF;

final class Float_info extends PoolItem {
    private int bytes;

    Float_info(Input in) {
        bytes = in.readInt();
    }

    void write(Output out) {
        out.writeInt(bytes);
    }

    public void accept (Visitor v) {
        v.visitFloat_info(this);
    }

    public String toString () {
        return "<Float " + getBytes() + ">";
    }

    /**
     * Returns the raw bits of the Float value.
     */
    int getBytes() {
	return bytes;
    }

    /**
     * Returns the Float value as a string.
     */
    String getStringValue() {
        return "" + getValue() + 'f';
    }

    /**
     * Returns the Float value.
     */
    float getValue() {
	return Float.intBitsToFloat(bytes);
    }

    public boolean equalItems(Object obj) {
	if (!equalPoolItem(obj)) return false;
	Float_info that = (Float_info) obj;
	if (getBytes() != that.getBytes()) {
            return false;
        }
	return true;
    }
}
