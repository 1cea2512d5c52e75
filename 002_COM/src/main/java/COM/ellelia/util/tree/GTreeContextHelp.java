package COM.ellelia.util.tree;

import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.DelayedComponentHelpWindow;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Context help of a GTree: while context help is on, the help of the node
 * under the mouse is shown in a help window beside it.
 */
class GTreeContextHelp extends MouseAdapter implements MouseMotionListener
{
	private GTree _tree;
	private TreeObject _treeObject;
	private DelayedComponentHelpWindow _window;

	GTreeContextHelp(GTree tree)
	{
		_tree = tree;
		tree.addMouseListener(this);
		tree.addMouseMotionListener(this);
	}

	/**
	 * Shows the help of treeObject; if onlyIfActive, only while context help is on.
	 */
	void showContextHelp(TreeObject treeObject, boolean onlyIfActive)
	{
		if (treeObject == _treeObject && _window != null)
			return;
		hideContextHelp();
		if (treeObject == null || (onlyIfActive && !ContextHelp.isActive()))
			return;
		_treeObject = treeObject;
		_window = treeObject.getComponentHelpWindow(_tree);
		if (_window != null)
			_window.componentEntered();
	}

	private void hideContextHelp()
	{
		if (_window != null)
			_window.componentExited();
		_window = null;
		_treeObject = null;
	}

	public void mouseMoved(MouseEvent e)
	{
		showContextHelp(_tree.getTreeObject(e), true);
	}

	public void mouseDragged(MouseEvent e)
	{
		hideContextHelp();
	}

	public void mouseExited(MouseEvent e)
	{
		hideContextHelp();
	}

	void dispose()
	{
		hideContextHelp();
		_tree.removeMouseListener(this);
		_tree.removeMouseMotionListener(this);
	}
}
