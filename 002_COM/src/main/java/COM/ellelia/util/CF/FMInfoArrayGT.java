/*
 * Tree node that wraps each FMInfo in an FMInfoGT child, keeping array order, and shows the given
 * name as its label.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectArray;

final class FMInfoArrayGT extends TreeObjectArray {
    private String _name;

    FMInfoArrayGT(FMInfo[] fields, String name) {
	_name = name;
	_array = new TreeObject [fields.length];
	for (int i = 0; i < fields.length; ++i) {
	    _array[i] = new FMInfoGT(fields[i]);
	}
    }

    public String toString () {
	return _name;
    }
}
