/*
 * Places a leaf in the tree whose label comes from resource strings and whose popup menu gains an
 * Edit item that opens or raises the single suppressions window.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectLeaf;

import javax.swing.JPopupMenu;

/**
 * Tree node representing the "suppressions table".
 */
public class CWJSuppressionsTableN extends TreeObjectLeaf {
    public static final long serialVersionUID = 1;

    // Menu item -----------------------------------------------------------
    private static class EditMI extends GMenuItem {
        private final CWJSuppressionsTableN _outer;

        EditMI(CWJSuppressionsTableN outer) {
            super(JtestGUIRB.getString("JtestCommon.Edit"), outer.getTreeObjectParentFrame()); // MNEMONIC?
            _outer = outer;
        }

        protected void action() {
            // Calls the static edit(), so the result does not depend on which node was clicked.
            edit();
        }
    }
    /**
     * Transient, so it is not serialized with the node; it is built on the first popup and reused
     * afterwards.
     */
    private transient EditMI _editMI;

    public String toString() {
        return JtestGUIRB.getString("JtestCommon.SuppressionsTable"); // MNEMONIC?
    }

    public JPopupMenu getPopupMenu() {
        JPopupMenu menu = super.getPopupMenu();
        if (_editMI == null) {
            _editMI = new EditMI(this);
        }
        menu.add(_editMI);
        return menu;
    }

    public static void edit() {
        CWJSuppressionsUI.getInstance().showThisWindow();
    }
}
