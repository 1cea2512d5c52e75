/*
 * Wraps an AttributeInfo array as a tree node labelled "Attributes", with one leaf per attribute.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.tree.TreeObjectArray;

final class AttributeInfoArrayGT extends TreeObjectArray {

    AttributeInfoArrayGT(AttributeInfo[] as) {
        // Fills the inherited _array in input order, one wrapper per element.
        _array = new AttributeInfoGT[as.length];
        for (int i = 0; i < _array.length; i++) {
            _array[i] = new AttributeInfoGT(as[i]);
        }
    }

    public String toString() {
        return "Attributes";
    }
}
