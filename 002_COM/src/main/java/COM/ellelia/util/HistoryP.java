/*
 * Keeps a history as a tree rooted here, with entries filed under one HistoryDayP per calendar
 * day. Days appear in the order they were first needed, and each day holds its entries in
 * insertion order. The GTree view is built lazily by getTree. A HistoryManager can register the
 * history so that deleting an entry reaches every registered history, and dispose unregisters it.
 * Both view and manager are transient, so they are null after deserialization until getTree and
 * addHistory restore them.
 */
package COM.ellelia.util;

import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObjectVector;

import java.util.Date;

import javax.swing.JPopupMenu;
import javax.swing.UIManager;

public class HistoryP extends TreeObjectVector
{

// Constants.

public static final long serialVersionUID = 1L;

/*****************************************************************
*
* Fields.
*
*
*****************************************************************/

private String					_label;
private transient GTree			_tree;
private transient HistoryManager manager;

/*****************************************************************
*
* HistoryP
*
*****************************************************************/

public HistoryP() 
{
	this(null);
}

private HistoryP
(
	String label
) {
	_label = label;
}

/*****************************************************************
*
* addEntry
*
*****************************************************************/

public void addEntry
(
	HistoryEntryP entry
) {
	if (entry == null) {
		// A null entry goes to Util.NYI and nothing is added.
		Util.NYI();
		return;
	}
	Date d = entry.getDate();
	HistoryDayP day = getOrCreateDay(d);
	day.addChild(entry);
}

/*****************************************************************
*
* contains
*
*****************************************************************/

public boolean contains 
(
	HistoryEntryP pChild
) {
	for (int i = 0, n = getChildCount(); i < n; i++) {
		HistoryDayP pHistoryDay = (HistoryDayP) getChildAt(i);
		// HistoryDayP.contains compares by identity, so only the very same entry object counts.
		if (pHistoryDay.contains(pChild)) {
			return true;
		}
	}
	return false;
}

/*****************************************************************
*
* getLastHistoryEntryP
*
*****************************************************************/

public HistoryEntryP getLastHistoryEntryP() 
{
	// Scans from the newest day backwards, skipping days that yield no last entry, and returns
	// null for an empty history.
	for (int i = getChildCount() - 1; i >= 0; i--) {
		HistoryDayP pHistoryDay = (HistoryDayP) getChildAt(i);
		HistoryEntryP pHistoryEntry = pHistoryDay.getLastHistoryEntryP();
		if (pHistoryEntry != null) {
			return pHistoryEntry;
		}
	}
	return null;
}

/*****************************************************************
*
* setLabel
*
*****************************************************************/

public void setLabel 
(
	String label
) {
	_label = label;
}

/*****************************************************************
*
* deleteAllEntries
*
*****************************************************************/

public void deleteAllEntries() 
{

// detach histories

	for (int i = getChildCount() - 1; i >= 0; i--) {
		HistoryDayP day = (HistoryDayP) getChildAt(i);
		// Deleting from the end keeps lower indices valid while each day removes itself.
		day.deleteHistoryDay();
	}
}

/*****************************************************************
*
* delete
*
*****************************************************************/

void delete 
(
	HistoryEntryP entry
) {
	for (int i = 0, n = getChildCount(); i < n; i++) {
		HistoryDayP day = (HistoryDayP) getChildAt(i);
		for (int j = day.getChildCount() - 1; j >= 0; j--) {
			HistoryEntryP histP = (HistoryEntryP) day.getChildAt(j);
			// Unlike deleteHistoryEntry, this path detaches the matching entry with deleteMe
			// alone, and it stops at the first match.
			if (histP.equals(entry)) {
				histP.deleteMe();
				return;
			}
		}
	}
	// Reached when no day holds an entry equal to the argument.
	Util.NYI();		// shouldn't happen
}

/*****************************************************************
*
* equals
*
*****************************************************************/

public boolean equals 
(
	Object pHistoryP
) {
	return super.equals(pHistoryP);
}

/*****************************************************************
*
* getOrCreateDay
*
*****************************************************************/

private HistoryDayP getOrCreateDay
(
	Date date
) {
	int childCount = getChildCount();
	// Days match by formatted date text, so two timestamps share a day whenever UDate.formatDate
	// renders them the same.
	String targetDateString = UDate.formatDate(date);
	for (int i = 0 ; i < childCount ; i++) {
		if (getChildAt(i) instanceof HistoryDayP) {
			HistoryDayP day = (HistoryDayP) getChildAt(i);
			if (targetDateString.equals(day.getDateString())) {
				return day;
			}
		}
	}
	HistoryDayP day = new HistoryDayP(date);
	// A new day is appended at the end, so days stay in order of first use rather than being
	// sorted by date.
	addChild(day);
	return day;
}

/*****************************************************************
*
* TreeObject
*
*****************************************************************/

public String toString () 
{
	if (_label == null) {
		return "History";
	} else {
		return _label;
	}
}

protected boolean useBoldface() 
{
	return true;
}

/*****************************************************************
*
* getPopupMenu
*
*****************************************************************/

/**
* Return a popup menu for this object.
*/

public JPopupMenu getPopupMenu()
{

// super

	JPopupMenu popupMenu = super.getPopupMenu();

// add delete

	popupMenu.add(new GMenuItem(
		JtestGUIRB.getString("HistoryP.Delete_All_Entries"), getParentFrame(), new Thread(){
		// GMenuItem.actionPerformed calls run directly, so this Thread is never started and
		// deleteAllEntries runs on the thread that delivers the action.
		public void run() { deleteAllEntries(); }}));

	return popupMenu;
}

/*****************************************************************
*
* getTree
*
*****************************************************************/

public void display() 
{
	getTree().display();
}

public GTree getTree() 
{
	if (_tree == null) {
		_tree = new GTree(this);
		// Built once and then reused, so display and every later caller share the same view.
		_tree.setShowHorizontalLines(true);
	}
	return _tree;
}

/*****************************************************************
*
* dispose
*
*****************************************************************/

public void dispose()
{
	if (manager != null) {
		// Unregistering first keeps the manager from sending deletes to a disposed history.
		manager.removeHistory(this);
	}
	super.dispose();
}

/*****************************************************************
*
* Manager.
*
*****************************************************************/

void clearManager()
{
	manager = null;
}

void setManager
(
	HistoryManager manager
) {
	this.manager = manager;
}

/*****************************************************************
*
* main
*
*****************************************************************/

public static void main (String[] args)	
								throws	Exception
{

// init

	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

// add items

	HistoryP histP = new HistoryP();
	// The tree is shown before any entries exist, so the five entries added two seconds apart, and
	// the final one, arrive while the window is up.
	histP.getTree().display();

	for (int i = 0; i < 5; i++) {
		Util.sleep(2000);
		TP tp = new TP("ABC");
		histP.addEntry(tp);
	}
	TestP testP = new TestP();
	histP.addEntry(testP);
}

}
