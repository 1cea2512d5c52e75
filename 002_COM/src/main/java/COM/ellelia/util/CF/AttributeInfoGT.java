/*
 * Tree leaf that holds one AttributeInfo and shows it by that attribute's name.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.tree.TreeObjectLeaf;

final class AttributeInfoGT extends TreeObjectLeaf {

    private AttributeInfo attribute;

    AttributeInfoGT(AttributeInfo ai) {
        attribute = ai;
    }

    public String toString() {
        return attribute.getName();
    }
}
