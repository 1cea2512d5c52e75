package COM.ellelia.util.tree;

import COM.ellelia.util.PSJScrollPane;

import javax.swing.JScrollBar;

/**
 * A scroll pane showing the tree of a TreeObject in a panel (not in a frame
 * of its own); setTreeObject replaces the tree shown.
 */
public class GTreeScrollPane extends PSJScrollPane
{
	protected GTree _tree;

	public void setTreeObject(TreeObject treeObject)
	{
		setTreeObject(treeObject, false);
	}

	public void setTreeObject(TreeObject treeObject, boolean rootVisible)
	{
		dispose();
		_tree = new GTree(treeObject) {
			// always displayed: in this pane
			protected void ensureIsDisplayed() { }
		};
		_tree.setRootVisible(rootVisible);
		_tree.setShowsRootHandles(!rootVisible);
		_tree.setDisplayed(true);
		setViewportView(_tree);
	}

	public void setShowHorizontalLines(boolean showHorizontalLines)
	{
		if (_tree != null)
			_tree.setShowHorizontalLines(showHorizontalLines);
	}

	public void scrollToEnd()
	{
		JScrollBar bar = getVerticalScrollBar();
		validate();
		bar.setValue(bar.getMaximum());
	}

	public void dispose()
	{
		if (_tree != null)
			_tree.dispose();
	}
}
