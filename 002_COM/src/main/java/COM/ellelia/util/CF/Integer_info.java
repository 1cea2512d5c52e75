/*
 * Pool entry holding one 32-bit int that is read and written as four bytes, printed as text and
 * compared by value.
 */
package COM.ellelia.util.CF;

final class Integer_info extends PoolItem {
    private int bytes;

    Integer_info(Input in) {
        bytes = in.readInt();
    }

    void write(Output out) {
        out.writeInt(bytes);
    }

    public void accept (Visitor v) {
        v.visitInteger_info(this);
    }

    public String toString () {
        return "<Integer " + bytes + ">";
    }

    String getStringValue() {
        return Integer.toString(bytes);
    }

    int getBytes() {
	return bytes;
    }

    /**
     * First requires equalPoolItem to accept obj, then compares the stored ints.
     */
    public boolean equalItems(Object obj) {
	if (!equalPoolItem(obj)) return false;
	Integer_info that = (Integer_info) obj;
	if (getBytes() != that.getBytes()) return false;
	return true;
    }
}
