package COM.ellelia.util.CF;

import COM.ellelia.util.tree.TreeObjectLeaf;

/** Tree leaf showing a constant pool item. */
final
class PoolItemGT extends TreeObjectLeaf {
    private PoolItem item;
    PoolItemGT (PoolItem item) {
        this.item = item;
    }
    public String toString () {
        if (item != null) return item.toString();
        return "null PoolItem";
    }
}
