/*
 * Serializable table, tied to a folder name, that maps string keys to ResultsListEntry objects
 * through a Hashtable filled by addEntry and read back by getEntry.
 */
package COM.ellelia.jtestgui;

import java.io.Serializable;
import java.util.Hashtable;

class ResultsList implements Serializable {
    public static final long serialVersionUID = 1L;

    ResultsList(String folderName) {
        _folderName = folderName;
        _classNames = new Hashtable();
    }

    private String _folderName;
    private Hashtable _classNames;


    /**
     * Putting a key again replaces its earlier entry, and Hashtable throws NullPointerException
     * for a null key or entry; getEntry returns null for a key never added.
     */
    void addEntry(String key, ResultsListEntry entry) {
        _classNames.put(key, entry);
    }

    ResultsListEntry getEntry(String key) {
        return(ResultsListEntry)_classNames.get(key);
    }
}
