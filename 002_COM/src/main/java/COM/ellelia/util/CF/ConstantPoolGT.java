/*
 * Wraps a ConstantPool for tree display by building one PoolItemGT for each pool slot at the same
 * index, slot 0 included.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectArray;

final class ConstantPoolGT extends TreeObjectArray {
    
    ConstantPoolGT(ConstantPool cp) {
        pool = cp;
        _array = new TreeObject[pool.numItems()];
        for (int i = 0; i < _array.length; i++) { 
            _array[i] = new PoolItemGT(pool.at(i));
        }
    }

    public String toString() {
        return "Constant Pool";
    }

    private ConstantPool pool;
}
