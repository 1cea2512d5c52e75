/*
 * A menu of recent entries, newest first, followed by a separator and a clear-list item;
 * subclasses decide what each entry does. Entries are addressed by index 0 to entryCount()-1,
 * which relies on the two fixed items staying last.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;

import java.util.Vector;

import javax.swing.JMenuItem;

abstract class OpenRecentMenu extends GMenu {
  private static final int MAX_ENTRIES = 10;

  OpenRecentMenu(Vector items) {
    super(JtestGUIRB.getString("OpenRecentMenu.OpenRecent"));
    
    // A null vector gives a menu holding only the two fixed items.
    int size = items != null ? items.size() : 0;

    for (int i = 0; i < size; i++) {
      String text = (String)items.elementAt(i);
      GMenuItem item = createItem(text);
      
      add(item);
    }

    addSeparator();
    add(new EditOpenRecentMI(this));
  }

  /**
   * Removes any existing copy, then trims from the end until there is room, so the text moves to
   * the top without a duplicate; with 10 entries and a new text, index 9 is dropped and the new
   * item goes in at index 0.
   */
  void addRecent(String text) {
    removeEntry(text);

    while (entryCount() >= MAX_ENTRIES) {
      remove(entryCount() - 1);
    }

    GMenuItem item = createItem(text);
    insert(item, 0);
  }

  void removeEntry(String text) {
    int count = entryCount();
    
    // Walks backwards so removing an item does not shift the indexes still to visit; every match
    // is removed.
    for (int i = count - 1; i >= 0; i--) {
	    JMenuItem item = getItem(i);
      
      if (item.getText().equals(text)) {
        remove(i);
      }
    }
  }

  /**
   * Returned in menu order, newest first, the same form the constructor accepts.
   */
  Vector getEntries() {
    Vector v = new Vector();
    int count = entryCount();

    for (int i = 0; i < count; i++) {
      JMenuItem item = getItem(i);
      
      v.addElement(item.getText());
    }
    
    return v;
  }

  protected String[] getHelp() {
    return getHelp("OpenRecentMenu");
  }

  abstract GMenuItem createItem(String text);

  // the separator and the "clear list" item follow the entries
  private int entryCount() {
    return getItemCount() - 2;
  }

  private static class EditOpenRecentMI extends GMenuItem {
    private final OpenRecentMenu menu;

    EditOpenRecentMI(OpenRecentMenu menu) {
      super(JtestGUIRB.getString("OpenRecentMenu.ClearList"));
      this.menu = menu;
    }
            
    protected void action() {
      int count = menu.entryCount();

      // Removes only entry items, from the end, leaving the separator and this item in place.
      for (int i = count - 1; i >= 0; i--) {
        menu.remove(i);
      }
    }
  }
}
