/*
 * Holds one history record as an abstract leaf, stamped with the time of its creation. Its tree
 * label is the formatted time, a colon and whatever toString0 returns, and it reports no children.
 * The popup menu adds a Delete item that removes the entry from its tree and marks it dirty.
 */
package COM.ellelia.util;

import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import java.util.Date;

import javax.swing.JPopupMenu;

/**
* Entries in a <code>HistoryP</code>.
*/

public abstract class HistoryEntryP extends TreeObjectBranch
{

// Constants.

public static final long serialVersionUID = 4353254654197055135L;

/*****************************************************************
*
* Fields.
*
*****************************************************************/

private Date _date = new Date();

/*****************************************************************
*
* Date.
*
*****************************************************************/

protected abstract String toString0();

public String getDateTimeString() 
{
	return UDate.formatDateTime(_date);
}

public String getDateString() 
{
	// Reads the same creation timestamp as getDateTimeString; HistoryP files entries under days by
	// this formatted date.
	return UDate.formatDate(_date);
}

Date getDate() 
{
	return _date;
}

/*****************************************************************
*
* TreeObject
*
*****************************************************************/

public final String toString() 
{
	// Final, so subclasses change only the text after the time, through toString0.
	return new StringBuffer()
		.append(UDate.formatTime(_date))
		.append(": ")
		.append(toString0())
		.toString();
}

public int getChildCount() 
{
	// Zero children and a null child keep entries as leaves even though the class extends a branch
	// type.
	return 0;
}

public TreeObject getChildAt(int index)
{
	return null;
}

/*****************************************************************
*
* Popup menu
*
*****************************************************************/

/**
* @return a popup menu for this object.
*/

public JPopupMenu getPopupMenu()
{

// super

	JPopupMenu popupMenu = super.getPopupMenu();

// add delete

	popupMenu.add(new DeleteMI(this));
	// The separator follows Delete, so anything a subclass adds after calling super.getPopupMenu
	// appears below it.
	popupMenu.addSeparator();

	return popupMenu;
}

// Inner classes.

private static class DeleteMI extends GMenuItem
{
// Fields.

private final HistoryEntryP entry;

// DeleteMI

DeleteMI
(
	HistoryEntryP entry
) {
	super(JtestGUIRB.getString("JtestCommon.Delete"), entry.getTreeObjectParentFrame());
	this.entry = entry;
}

// GMenuItem

protected void action()
{
	entry.deleteHistoryEntry();
}

}

/*****************************************************************
*
* deleteHistoryEntry
*
*****************************************************************/

protected void deleteHistoryEntry() 
{
	this.deleteMe();
	setDirty();
}

/****************************************************************/

}
