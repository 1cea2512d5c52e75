/*
 * Scroll pane for the suppression table. Its popup always offers adding a blank rule and, when a
 * row is selected, offers editing that row's comment in a multi-line dialog. The nested menu items
 * keep a reference to the pane and call back into it. The comment edit goes through the model's
 * setValueAt, so it also marks the suppressions modified.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.TextAreaInputDialog;
import COM.ellelia.util.table.GTable;
import COM.ellelia.util.table.GTableModel;
import COM.ellelia.util.table.GTableScrollPane;

import java.awt.Frame;

import javax.swing.JPopupMenu;

class SuppressionTableScrollPane extends GTableScrollPane {
  private JtestUI _jtestUI;
  private Frame _parent;

  SuppressionTableScrollPane(GTableModel jTableModel, GTable jTable,
                             JtestUI jtestUI, Frame parent) {
    super(jTableModel, jTable);
    _jtestUI = jtestUI;
    _parent = parent;
  }

  public JPopupMenu getPopupMenu() {
    JPopupMenu pM = super.getPopupMenu();
    pM.add(new AddNewSuppressionMI(this));

    int i =  getSelectedRow();
    // Both -1 and -100 are treated as no selected row, so only the add item is offered.
    if (i == -1 || i == -100) 
      return pM;
    pM.addSeparator();
    pM.add(new EditCommentsMI(this));

    return pM;
  }

  private static class AddNewSuppressionMI extends GMenuItem {

    private final SuppressionTableScrollPane scrollPane;
    
    AddNewSuppressionMI(SuppressionTableScrollPane scrollPane) {
      super(JtestGUIRB.getString("JtestCommon.Add_New_Suppression"),
      scrollPane._parent);
      this.scrollPane = scrollPane;
    }
    protected void action() {
      // Inserts an empty four-field rule, positioned using the table's currently selected rows.
      scrollPane.insertRow(
      scrollPane.getTable().getSelectedRows(),
      new Suppression("", "", "", ""));
    }
    protected String[] getHelp() {
      return getHelp("SuppAddNewMI");
    }
  }

  private static class EditCommentsMI extends GMenuItem {

    private final SuppressionTableScrollPane scrollPane;
    
    EditCommentsMI (SuppressionTableScrollPane scrollPane) {
      super(JtestGUIRB.getString("CWJSuppressionTableScrollPane.Edit_Commen"),
              scrollPane._parent );
      this.scrollPane = scrollPane;
    }
    protected void action() {
      scrollPane.editComment();
    }

    protected String[] getHelp() {
      return getHelp("SuppEditCommentMI");
    }
  }
  
  private void editComment() {
    _parent.repaint();
    SuppressionTableModel model = (SuppressionTableModel)getTableModel();
    if (model == null)
      return;
    String newValue = TextAreaInputDialog.showThis(_parent, "Jtest dialog",
    JtestGUIRB.getString("SuppressionTableScrollPane.Please_enter_the_comment") + ":",
    (String)model.getValueAt(getSelectedRow(), 3 ));
    // A null result, as when the dialog is cancelled, leaves the comment unchanged.
    if (newValue == null)
      return;
    // Column 3 is the comment slot, and this call sets it even though isCellEditable rejects that
    // column.
    model.setValueAt(newValue, getSelectedRow(), 3);
  }
  
}
