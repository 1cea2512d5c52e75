/*
 * Wraps the suppressions table in a scroll pane whose popup menu always offers an item for adding
 * a suppression. When a data row is selected, it also offers an item for editing that row's
 * comment. Each menu item is a static nested class holding a reference back to this pane. Their
 * action() calls either insertRow or the private editComment, which reads column 2 of the model,
 * shows a text-area dialog and writes the result back.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.TextAreaInputDialog;
import COM.ellelia.util.table.GTable;
import COM.ellelia.util.table.GTableModel;
import COM.ellelia.util.table.GTableScrollPane;

import java.awt.Frame;

import javax.swing.JPopupMenu;

/**
 *  The scroll pane for the static analysis suppressions table.
 */
class CWJSuppressionTableScrollPane extends GTableScrollPane {
    private Frame _parent;

    CWJSuppressionTableScrollPane(GTableModel tableModel, GTable table, Frame parent) {
        super(tableModel, table);
        _parent = parent;
    }

    public JPopupMenu getPopupMenu() {
        JPopupMenu menu = super.getPopupMenu();
        menu.add(new AddNewSuppressionMI(this));
        // The comment item is offered only for a real data row: -1 (no selection) and -100 (the
        // header, per the comment below) are both excluded, since editComment needs a row index.
        int row = getSelectedRow();
        // -100 means the header is selected
        if (row != -1 && row != -100) {
            menu.addSeparator();
            menu.add(new EditCommentsMI(this));
        }
        return menu;
    }

    private void editComment() {
        _parent.repaint();
        CWJSuppressionTableModel model = ((CWJSuppressionTableModel) getTableModel());
        if (model == null) {
            return;
        }
        // The dialog is prefilled with the selected row's current column-2 comment.
        String comment =
                TextAreaInputDialog.showThis(_parent, "Jtest dialog",
                        JtestGUIRB.getString("CWJSuppressionTableScrollPane.Please_enter_the_comment") + ":", (String) model.getValueAt(getSelectedRow(),
                                2));
        // A null result returns without touching the cell.
        if (comment == null) {
            return;
        }
        // Writing through the model's setValueAt stores the comment; for column 2 the model does
        // no further checking, and nothing here saves to disk.
        model.setValueAt(comment, getSelectedRow(), 2);

    }

    private static class AddNewSuppressionMI extends GMenuItem {
        private final CWJSuppressionTableScrollPane _outer;

        AddNewSuppressionMI(CWJSuppressionTableScrollPane outer) {
            super(JtestGUIRB.getString("JtestCommon.Add_New_Suppression"), outer._parent);
            _outer = outer;
        }

        protected void action() {
            // Inserts a fresh CWJSuppression.make() relative to the currently selected rows; where
            // it lands is decided by insertRow.
            _outer.insertRow(_outer.getTable().getSelectedRows(), CWJSuppression.make());
        }

        protected String[] getHelp() {
            return getHelp("SuppAddNewMI");
        }
    }

    private static class EditCommentsMI extends GMenuItem {
        private final CWJSuppressionTableScrollPane _outer;

        EditCommentsMI(CWJSuppressionTableScrollPane outer) {
            super(JtestGUIRB.getString("CWJSuppressionTableScrollPane.Edit_Commen"), outer._parent);
            _outer = outer;
        }

        protected void action() {
            _outer.editComment();
        }

        protected String[] getHelp() {
            return getHelp("SuppEditCommentMI");
        }
    }
}
