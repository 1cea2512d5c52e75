/*
 * Groups the history entries recorded on one calendar day as a tree node, shown in bold with its
 * formatted date and its child count. Its popup menu adds a Delete item, which removes every entry
 * through that entry's own delete path and then removes the day node itself. HistoryP creates and
 * finds these nodes by comparing formatted date strings.
 */
package COM.ellelia.util;

import COM.ellelia.util.tree.TreeObjectVector;

import java.util.Date;

import javax.swing.JPopupMenu;

public class HistoryDayP extends TreeObjectVector
{

// Constants.

public static final long serialVersionUID = -6016257250731526698L;

/*****************************************************************
*
* Fields.
*
*****************************************************************/

private Date _date;

/*****************************************************************
*
* HistoryDayP
*
*****************************************************************/

HistoryDayP (Date date) 
{
	_date = date;
}

/*****************************************************************
*
* Accessing the date.
*
*****************************************************************/

String getDateString() 
{
	return UDate.formatDate(_date);
}

/*****************************************************************
*
* getLastHistoryEntryP
*
*****************************************************************/

HistoryEntryP getLastHistoryEntryP() 
{
	// The cast relies on every child being a HistoryEntryP, since HistoryP.addEntry adds only
	// entries to days.
	return (HistoryEntryP) getLastChild();
}

/*****************************************************************
*
* contains
*
*****************************************************************/

boolean contains 
(
	HistoryEntryP pHistoryEntry
) {
	for (int i = 0, n = getChildCount(); i < n; i++) {
		// Identity comparison, so an equal but distinct entry object is not found.
		if (getChildAt(i) == pHistoryEntry) {
			return true;
		}
	}
	return false;
}

/*****************************************************************
*
* TreeObject
*
*****************************************************************/

public String toString () 
{
	return getDateString();
}

protected boolean useBoldface() 
{
	return true;
}

protected boolean showMultiplicity() 
{
	return true;
}

public int getMultiplicity() 
{
	return getChildCount();
}

/*****************************************************************
*
* getPopupMenu
*
*****************************************************************/

/**
* Return a popup menu for this object.
*/

public JPopupMenu getPopupMenu() {

// super

	JPopupMenu popupMenu = super.getPopupMenu();

// add delete

	popupMenu.add(new DeleteMI(this));
	return popupMenu;
}

// Inner classes.

private static class DeleteMI extends GMenuItem
{
// Fields.

private final HistoryDayP day;

// DeleteMI

DeleteMI
(
	HistoryDayP $day
) {
	// The tree's parent frame gives the item a frame for its help and for the repaint after
	// deleting.
	super(JtestGUIRB.getString("JtestCommon.Delete"), $day.getTreeObjectParentFrame());
	day = $day;
}

// GMenuItem

protected void action()
{
	// Runs from GMenuItem.actionPerformed when the item is chosen.
	day.deleteHistoryDay();
}

}

/*****************************************************************
*
* deleteHistoryDay
*
*****************************************************************/

void deleteHistoryDay() 
{

// detach histories

	for (int i = getChildCount() - 1; i >= 0; i--) {
		// Walking from the end keeps the remaining indices valid as each entry deletes itself from
		// this day.
		HistoryEntryP histP = (HistoryEntryP) getChildAt(i);
		histP.deleteHistoryEntry();
	}

// delete this

	this.deleteMe();
}

/****************************************************************/

}
