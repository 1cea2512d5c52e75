package COM.ellelia.util.CF;

/** A constant of a kind that class files got after Java 1.2 (method handles,
 *  method types, dynamic constants and call sites, modules, packages):
 *  kept as its bytes and written back unchanged. */
final class Raw_info extends PoolItem {
    private byte[] bytes;

    Raw_info(Input in, int length) {
        bytes = new byte[length];
        for (int i = 0; i < length; i++)
            bytes[i] = (byte) in.readUnsignedByte();
    }

    void write(Output out) {
        for (int i = 0; i < bytes.length; i++)
            out.writeU1(bytes[i] & 0xff);
    }

    public void accept (Visitor v) {
    }

    public String toString () {
        return "<Constant tag " + getTag() + ">";
    }

    public boolean equalItems(Object obj) {
        return equalPoolItem(obj) && java.util.Arrays.equals(bytes, ((Raw_info) obj).bytes);
    }
}
