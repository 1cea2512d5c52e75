/*
 * Menu item labelled through JtestGUIRB.getString. When its action runs, it deletes the given tree
 * node and then marks that node dirty.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;

import java.awt.Frame;

public class TreeObjectDeleteMI
    extends GMenuItem
{
    public TreeObjectDeleteMI( TreeObject to )
    {
	// With no frame given, null is passed on to GMenuItem.
	this(to, (Frame) null);
    }

    public TreeObjectDeleteMI( TreeObject to, Frame frame )
    {
	this(to, frame, JtestGUIRB.getString( "JtestCommon.Delete" ));
    }

    private TreeObjectDeleteMI( TreeObject to, Frame frame, String label )
    {
	super( label, frame );
	treeObject = to;
    }

    protected void action()
    {
        treeObject.deleteMe();
        treeObject.setDirty();
    }

    private TreeObject treeObject;
}
