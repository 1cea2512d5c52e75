/*
 * Swing tree node that lets a wrapped TreeObject decide leaf status and label text, and falls back
 * to default behaviour for any other user object.
 */
package COM.ellelia.util.tree;

import javax.swing.tree.DefaultMutableTreeNode;

class GDefaultMutableTreeNode extends DefaultMutableTreeNode
{
	GDefaultMutableTreeNode(Object user_object)
	{
		super(user_object);
	}

	public boolean isLeaf()
	{
		Object user_object = getUserObject();

		if (!(user_object instanceof TreeObject))
			return super.isLeaf();

		TreeObject treeObject = (TreeObject) user_object;
		return treeObject.isLeaf();
	}

	/**
	 * Gives the plain child-count answer and bypasses the TreeObject override.
	 */
	boolean isLeafDefault()
	{
		return super.isLeaf();
	}

	public String toString()
	{
		Object user_object = getUserObject();

		if (!(user_object instanceof TreeObject))
			return super.toString();

		return ((TreeObject) user_object).getNodeString();
	}
}
