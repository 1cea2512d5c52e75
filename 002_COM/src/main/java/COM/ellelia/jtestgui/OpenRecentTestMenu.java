/*
 * A recent-files menu whose entries reopen saved parameters through JScripts with the given
 * BasicUI.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.Util;

import java.util.Vector;

class OpenRecentTestMenu extends OpenRecentMenu {
  private BasicUI ui;

  OpenRecentTestMenu(Vector items, BasicUI ui) {
    super(items);
    // Assigned after super has already created the items; they read ui only when clicked, so it is
    // set by then.
    this.ui = ui;
  }

  GMenuItem createItem(String text) {
    return new OpenRecentMI(this, text);
  }

  private static class OpenRecentMI extends GMenuItem {
    private final OpenRecentTestMenu menu;

    OpenRecentMI(OpenRecentTestMenu menu, String text) {
      super(text);
      this.menu = menu;
    }
            
    protected void action() {
      String entry = getText();
      
      // A null result means the open failed, and the user may then drop the entry; on success the
      // entry moves to the top.
      if (JScripts.openParms(entry, menu.ui) == null) {
        String msg = "Would you like to delete the \"Open Recent\" entry:\n\"" + entry + "\"?";

        if (Util.confirm(menu.ui, msg)) {
          menu.removeEntry(entry);
        }
      }
      else {
        menu.addRecent(getLabel());
      }
    }
  }
}
