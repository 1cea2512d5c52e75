/*
 * Cell editor for GTree that refuses editing on left-button clicks, lets the clicked TreeObject
 * veto editing, marks that object dirty when editing is allowed, and trims the edited text.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.GC;
import COM.ellelia.util.Util;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeCellEditor;

class GDefaultTreeCellEditor extends DefaultTreeCellEditor
{
	GDefaultTreeCellEditor(GTree tree, GDefaultTreeCellRenderer renderer)
	{
		super(tree, renderer);
	}

	public boolean isCellEditable(EventObject event)
	{
		if (event instanceof MouseEvent && SwingUtilities.isLeftMouseButton((MouseEvent) event))
			return false;

		boolean result = super.isCellEditable(event);

		// A null event skips the per-object check and keeps the default answer.
		if (event == null)
		{
			verbose("if (event == null)");
			verbose("   return " + result + ";");
			return result;
		}

		// Past this point the event is treated as a mouse event whose source is a GTree.
		GTree source = (GTree) event.getSource();

		TreeObject tree_object = source.getTreeObject((MouseEvent) event);

		if (tree_object == null)
		{
			verbose("if (tree_object == null)");
			verbose("   return " + result + ";");
			return result;
		}

		// Ok, get the answer for the current tree object
		result = result && tree_object.isEditable();

		// The object becomes dirty when editing starts, before any value is committed.
		if (result)
			tree_object.setDirty(true);

		verbose("return " + result);
		return result;
	}

	public Object getCellEditorValue()
	{
		Object value = super.getCellEditorValue();

		// Typed text loses surrounding blanks, so " abc " becomes "abc".
		if (value instanceof String)
			value = ((String) value).trim();

		return value;
	}

	void dispose()
	{
		if (GC.doDisposeWhy())
		{
			tree = null;
			renderer = null;
		}
	}

	private void verbose(String msg)
	{
		Util.verbose("GDefaultTreeCellEditor", msg);
	}
}
