/*
 * Backs the suppressions table with three columns (class, rule violation message, comment) over a
 * row vector supplied by the caller. It keeps the parent frame so warnings can be shown as
 * dialogs. Only the first two columns are edited in place; the comment column is written through
 * setValueAt by the scroll pane's comment dialog.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.Util;
import COM.ellelia.util.table.GTableModel;

import java.awt.Frame;
import java.util.Vector;

/**
 *  The table model for the static analysis suppression table.
 */
class CWJSuppressionTableModel extends GTableModel {
    private Frame _parent;

    CWJSuppressionTableModel(Vector data, Frame parent) {
        Vector colHeaders = new Vector();
        colHeaders.addElement(JtestGUIRB.getString("CWJSuppressionTableModel.Class"));
        colHeaders.addElement(JtestGUIRB.getString("CWJSuppressionTableModel.RuleViolationMessage"));
        colHeaders.addElement(JtestGUIRB.getString("CWJSuppressionTableModel.Comment"));
        setDataVector(data, colHeaders);
        _parent = parent;
    }

    /**
     * Column 2, the comment, is excluded here and changed only through the popup dialog in
     * CWJSuppressionTableScrollPane.
     */
    public boolean isCellEditable(int row, int col) {
        return col < 2; // Only the class and message cols are editable in place.
    }

    public void setValueAt(Object object, int row, int col) {
        // The value is stored as given before any check; only column 0 then passes a
        // whitespace-stripped copy to checkClass, so the stored cell keeps its original spacing.
        super.setValueAt(object, row, col);
        String s = Util.removeWhiteSpace((String) object);
        switch (col) {
        case 0:
            checkClass(s);
            break;
        case 1:
            // fall through
        case 2:
            // nothing to do
            break;
        default:
            Util.NYI("CWJSuppressionTableModel.setValue");
            break;
        }
    }

    /**
     * Prefixes the message with "Warning: " and opens it in a dialog owned by the frame given at
     * construction.
     */
    public void showDialog(String message) {
        new MsgDialog(_parent, "Warning: " + message);
    }
}
