package COM.ellelia.util.tree;

import COM.ellelia.util.Util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.Rectangle;

import javax.swing.tree.TreePath;

/**
 * Prints the rows of a GTree that show a node and its visible descendants,
 * cut from an image of the tree, page by page.
 */
class GTreePrinter implements Runnable
{
	private static final int MARGIN = 36;

	private GTree _tree;
	private Image _image;
	private PrintJob _job;
	private int _top;
	private int _bottom;

	GTreePrinter(GTree tree, Image image)
	{
		_tree = tree;
		_image = image;
	}

	/**
	 * Finds the rows to print and asks the user for a print job.
	 * @return false if there is nothing to print or the user cancelled.
	 */
	boolean prepare(TreeObject startNode)
	{
		TreePath path = startNode.getTreePath();
		int first = _tree.getRowForPath(path);
		if (_image == null || first < 0)
			return false;
		int last = first;
		while (last + 1 < _tree.getRowCount() && path.isDescendant(_tree.getPathForRow(last + 1)))
			last++;
		Rectangle r1 = _tree.getRowBounds(first);
		Rectangle r2 = _tree.getRowBounds(last);
		_top = r1.y;
		_bottom = r2.y + r2.height;
		Frame frame = Util.getParentFrame(_tree);
		if (frame == null)
			frame = new Frame();
		_job = _tree.getToolkit().getPrintJob(frame, startNode.toString(), null);
		return _job != null;
	}

	public void run()
	{
		Dimension page = _job.getPageDimension();
		int width = Math.min(_image.getWidth(null), page.width - 2 * MARGIN);
		int height = page.height - 2 * MARGIN;
		for (int y = _top; y < _bottom; y += height)
		{
			int h = Math.min(height, _bottom - y);
			Graphics g = _job.getGraphics();
			g.drawImage(_image, MARGIN, MARGIN, MARGIN + width, MARGIN + h, 0, y, width, y + h, null);
			g.dispose();
		}
		_job.end();
	}
}
