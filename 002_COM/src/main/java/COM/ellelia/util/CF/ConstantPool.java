/*
 * Holds a class file's constant pool in an array indexed exactly like the file's entries, so it
 * can be read from Input, written to Output, looked up, replaced or appended to. Slot 0 and the
 * slot after each wide item stay null. The constructor and write skip slots in the same way, so
 * reading and then writing reproduces the entry layout.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.Verbose;

public class ConstantPool {

    ConstantPool(Input in) {
        // The stored count is one more than the number of entries, and it is used directly as the
        // array length; e.g. count 4 with a wide item at 1 reads slots 1 and 3 and leaves 2 empty.
        _items = new PoolItem[in.readUnsignedShort()];

        int item_count = _items.length;

        // Constant pool entry indices start at 1
        for (int i = 1; i < item_count; i++) {
            _items[i] = PoolItem.read(this, in);

            // Long and Double take up two space
            if (_items[i].isWide()) {
                i++;
            }
        }
    }

    void write(Output out) {
        int item_count = _items.length;
        out.writeU2(item_count);

        // Constant pool entry indices start at 1
        for (int i = 1; i < item_count; i++) {
            _items[i].writeTagged(out);

            // Long and Double take up two space
            if (_items[i].isWide()) {
                i++;
            }
        }
    }

    public int numItems() {
        return _items.length;
    }

    public PoolItem at(int index) {
        return _items[index];
    }

    public void set(int index, PoolItem item) {
        _items[index] = item;
    }

    /**
     * Keeps the caller's array itself, so set acts on it until addItem swaps in a new one.
     */
    public void setPoolItems(PoolItem items[]) {
        _items = items;
    }

    public PoolItem[] getPoolItems() {
        return _items;
    }


    String utf8At(int index) {
        return ((Utf8_info)_items[index]).getString();
    }

    /**
     * Grows the array by one and puts the item in the new last slot, returning its index; a pool
     * of length 5 gets the item at 5 and becomes length 6.
     */
    int addItem(PoolItem item) {
        int size = numItems();
        PoolItem new_items[] = new PoolItem[size + 1];
        System.arraycopy(_items, 0, new_items, 0, size);
        new_items[size] = item;
        _items = new_items;
        return size;
    }

    void accept(Visitor visitor) {
        visitor.visitConstantPool(this);
    }

    protected void verbose(String msg) {
        Verbose.println("ConstantPool", msg);
    }

    private PoolItem _items[];

}
