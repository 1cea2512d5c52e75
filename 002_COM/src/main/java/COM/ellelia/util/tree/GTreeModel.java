package COM.ellelia.util.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The model of a GTree: the tree nodes of its TreeObjects, and the GTree
 * that shows them.
 */
class GTreeModel extends DefaultTreeModel
{
	GTreeModel(TreeNode root)
	{
		super(root);
	}

	void setTree(GTree tree)
	{
		_tree = tree;
	}

	GTree getGTree()
	{
		return _tree;
	}

	/**
	 * An edit in the tree ends here: the node's TreeObject takes the new value.
	 */
	public void valueForPathChanged(TreePath path, Object newValue)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		Object userObject = node.getUserObject();

		if (userObject instanceof TreeObject)
			((TreeObject) userObject).valueForPathChanged(newValue);

		nodeChanged(node);
	}

	private GTree _tree;
}
