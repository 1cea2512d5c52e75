/*
 * Renders GTree rows from their TreeObject: an icon with a default fallback, a bold or plain font,
 * look-and-feel colours, and grey text when the object is disabled. The preferred size is widened,
 * and the font and opacity setters are guarded.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.Verbose;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

class GDefaultTreeCellRenderer extends DefaultTreeCellRenderer
{
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		Component component =
		    super.getTreeCellRendererComponent(tree,
						       value,
						       selected,
						       expanded,
						       leaf,
						       row,
						       hasFocus);

		if (!(tree instanceof GTree))
			return component;

		// The object is found by row, not from the value passed in.
		TreeObject treeObject = ((GTree) tree).getTreeObject(row);

		if (treeObject == null)
			return component;

		boolean enabled = true;
		Icon icon =
		    treeObject.getIcon();

		if (icon == null)
			icon = treeObject.getIconDefault();

		if (icon != null)
			setIcon(icon);

		enabled = treeObject.isEnabled();

		if (enabled && treeObject.useBoldface())
			setFont(boldFont);
		else
			setFont(plainFont);

		// Colours are read from UIManager on every call, so look-and-feel changes take effect.
		setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
		setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
		setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
		setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		setBorderSelectionColor(UIManager.getColor("Tree.selectionBorderColor"));

		// Grey replaces the foreground the superclass chose.
		if (!enabled)
			setForeground(Color.gray);

		return component;
	}

	public Dimension getPreferredSize()
	{
		Dimension d = super.getPreferredSize();
		// Add 5 pixels so the end of the text is not clipped.
		d.width += 5;
		return d;
	}

	public void setOpaque(boolean isNew)
	{
		// Skips the superclass call when the opacity is unchanged.
		if (isOpaque() == isNew)
			return;

		super.setOpaque(isNew);
	}

	/**
	 * These shared instances matter because setFont compares fonts by reference.
	 */
	private static final Font boldFont = new Font("Dialog", Font.BOLD, 12);
	private static final Font plainFont = new Font("Dialog", Font.PLAIN, 12);

	private Font currentFont;
	private int fontDepth;

	private synchronized void setFontInternal(Font font)
	{
		currentFont = font;
		super.setFont(font);
	}

	/**
	 * An equal but separate Font instance is applied again. Trace: the outer call raises fontDepth
	 * from 0 to 1 and applies the font; a call arriving meanwhile sees 1 and skips, and the two
	 * decrements bring the depth back to 0.
	 */
	public void setFont(Font font)
	{
		// nothing to do if this font is already set
		if (currentFont == font)
			return;

		// ignore nested calls
		if (fontDepth++ == 0)
			setFontInternal(font);

		fontDepth--;
	}

	private void verbose(String msg)
	{
		Verbose.println("GDefaultTreeCellRenderer", msg);
	}
}
