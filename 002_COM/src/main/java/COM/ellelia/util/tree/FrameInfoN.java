/*
 * Wraps a stack frame record as a leaf that shows the record's trimmed text and reports the
 * record's file path and line. Selecting the node hands it to ViewSourceMI with the viewer, and
 * its popup gains view and edit source items.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.EditSourceMI;
import COM.ellelia.util.FrameInfo;
import COM.ellelia.util.SourceInfoIF;
import COM.ellelia.util.SourceViewer;
import COM.ellelia.util.ViewSourceMI;

import javax.swing.JPopupMenu;

class FrameInfoN extends TreeObjectLeaf implements SourceInfoIF
{
	private FrameInfo frameInfo;
	private SourceViewer viewer;
	private String _toString;

	FrameInfoN(FrameInfo frameInfo, SourceViewer viewer)
	{
		this.frameInfo = frameInfo;
		this.viewer = viewer;
		// The text is trimmed once here and cached, so later changes in the frame record are not
		// shown.
		_toString = frameInfo.toString().trim();
	}

	public String toString()
	{
		return _toString;
	}

	public JPopupMenu getPopupMenu()
	{
		JPopupMenu popup = super.getPopupMenu();
		popup.add(new ViewSourceMI(this, viewer));
		popup.add(new EditSourceMI(this));
		return popup;
	}

	protected void selected()
	{
		ViewSourceMI.nodeSelected(this, viewer);
	}

	public String getAbsolutePath()
	{
		return frameInfo.getFullRelativeFilePath();
	}

	public int getLine()
	{
		return frameInfo.getLine();
	}
}
