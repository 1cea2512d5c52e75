/*
 * Tree branch for one FMInfo entry, labelled with its name, whose two children are a type string
 * and an attributes subtree.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;
import COM.ellelia.util.tree.TreeObjectString;

final class FMInfoGT extends TreeObjectBranch {
    private FMInfo info;
    private TreeObject _type;
    private TreeObject attributesNode;

    FMInfoGT(FMInfo fi) {
	info = fi;

	_type = new TreeObjectString("Type: " + info.getType());
	attributesNode =
	    new AttributeInfoArrayGT(info.getAttributes());
    }

    public int getChildCount() {
	return 2;
    }

    public TreeObject getChildAt(int childIndex) {
	switch(childIndex) {
	case 0:
	    return _type;
	case 1:
	    return attributesNode;
	}

	// Any index other than 0 or 1 has no child and gives null.
	return null;
    }

    public String toString() {
	return info.getName();
    }
}
