/*
 * Tree leaf shown with a localized suppressions-table label. Its popup menu adds an Edit item, and
 * choosing that item opens or raises the single shared suppressions window through
 * SuppressionsUI.getInstance().
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectLeaf;

import javax.swing.JPopupMenu;

class SuppressionsTableN extends TreeObjectLeaf {
  public String toString() {
    return JtestGUIRB.getString ("JtestCommon.SuppressionsTable");
  }

  public JPopupMenu getPopupMenu() {
    JPopupMenu pm = super.getPopupMenu();
    // The Edit item is created once per node and then reused. The field is transient, so after
    // deserialization it is null and is rebuilt here.
    if (_editItem == null) _editItem = new EditMI (this);
    pm.add (_editItem);
    return pm;
  }

  private transient EditMI _editItem;

  private static class EditMI extends GMenuItem {
    EditMI (SuppressionsTableN stN) {
      super (JtestGUIRB.getString ("JtestCommon.Edit"), stN.getTreeObjectParentFrame());
      _stN = stN;
    }

    protected void action() {
      SuppressionsTableN.edit();
    }

    private final SuppressionsTableN _stN;
  }

  static void edit() {
    SuppressionsUI.getInstance().showThisWindow();
  }

  public static final long serialVersionUID = 1L;
}
