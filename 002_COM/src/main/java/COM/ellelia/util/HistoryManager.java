/*
 * Ties one file path to a set of live HistoryP trees. readHistoryN loads a history from the path,
 * and persist writes one back and returns writeToFile's error string unchanged. addHistory
 * registers a history and gives it a back-pointer, so that dispose can unregister it; delete asks
 * every registered history to remove a given entry.
 */
package COM.ellelia.util;

import COM.ellelia.util.tree.TreeObject;

import java.util.Vector;

/**
* Reads and writes a history file and keeps track of the
* histories registered with it.
*
* @see HistoryP
*/

public class HistoryManager
{

// Fields.

private String path;

/*****************************************************************
*
* HistoryManager
*
*****************************************************************/

public HistoryManager 
(
	String path
) {
	this.path = path;
	verbose("<init>: " + path);
}

/*****************************************************************
*
* Reading and writing.
*
*****************************************************************/

public HistoryP readHistoryN()
{
	verbose("readHistoryN");
	// The cast throws ClassCastException if the file holds another TreeObject type.
	HistoryP h = (HistoryP) TreeObject.readFromFile(path);
	return h;
}

public String persist 
(
	HistoryP history
) {
	verbose("persist");
	String error = history.writeToFile(path);
	return error;
}

/*****************************************************************
*
* History lookup.
*
*****************************************************************/

public void removeHistory
(
	HistoryP h
) {
	h.clearManager();
	// Vector.remove drops only the first occurrence, matching by equals.
	histories.remove(h);
	verbose("removeHistory: size = " + histories.size());
}

public void addHistory
(
	HistoryP h
) {
	if (h == null) {
		return;
	}
	h.setManager(this);
	// There is no duplicate check, so adding the same history twice registers it twice.
	histories.add(h);
	verbose("addHistory: " +
		h.getClass().getName() + ":" + h.hashCode() + 
		", size = " + histories.size());
}

/*****************************************************************
*
* delete
*
*****************************************************************/

public void delete 
(
	HistoryEntryP entry
) {
	int size = histories.size();
	verbose("delete: size = " + size);
	for (int i = 0; i < size; i++) {
		HistoryP h = (HistoryP) histories.elementAt(i);
		verbose("   " + i + ": " + h.hashCode());
		// getTree creates the history's GTree if it does not exist yet, before the entry is
		// removed.
		h.getTree();
		// A history that lacks the entry reaches Util.NYI inside HistoryP.delete.
		h.delete(entry);
	}
}

/*****************************************************************
*
* Fields.
*
*****************************************************************/

private Vector histories = new Vector();

/*****************************************************************
*
* verbose
*
*****************************************************************/

private static void verbose(String msg)
{
	Util.verbose("HistoryManager", msg);
}

}
