/*
 * Scroll pane that wraps a GTable and its GTableModel, adds row insertion, and offers a popup menu
 * for deleting rows. One mouse listener is attached to both the pane and the table. On a popup
 * trigger it records the row under the pointer and whether the click came from the table, and
 * getPopupMenu uses that flag to choose which delete item to show. Each delete path removes rows
 * through the model and then resets the table's editing and anchor state.
 */
package COM.ellelia.util.table;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.GPopupMenu;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.PSJScrollPane;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class GTableScrollPane extends PSJScrollPane {
  /**
   * The table being delegated.
   */
  private GTable _table;
  
  /**
   * Row number of the selected row of the table.
   */
  private int selectedRow = -100;

  private GTableModel tableModel;

  public GTableScrollPane(GTableModel tableModel, GTable table) {
    super(table);
    this.tableModel = tableModel;
    this._table = table;
    this.verticalScrollBar = getVerticalScrollBar();
    if (verticalScrollBar != null) {
      // One unit of scrolling moves exactly one row height.
      verticalScrollBar.setUnitIncrement(_table.getRowHeight());
    }

    /* Set up support for popups. */
    MyMouseListener lsnr = new MyMouseListener(this);
    // The same listener goes on the pane and on the table, so the source of each event can later
    // decide which delete item is offered.
    addMouseListener(lsnr);
    _table.addMouseListener(lsnr);
  }

  /**
   * @param b true if enabled, otherwise, false.
   */  
  public void setEnabledLooks(boolean b) {
    // True gives the same light gray the table gets in its constructor; false gives white.
    if (b) {
      _table.setBackground(Color.lightGray);
    }
    else {
    	_table.setBackground(Color.white);
    }
  }
    
  public JTable getTable() { return this._table; }
  public GTableModel getTableModel() { return this.tableModel; }

  /**
   * The new row goes in before the first entry of selectedRows, pushing that row down, or at the
   * top when nothing is selected; with rows 2 and 5 selected it lands at index 2.
   */
  public void insertRow(int[] selectedRows, java.util.Vector rowData) {
    if (selectedRows.length == 0) {
      verbose ("insertSuppression (0) is called");
      tableModel.insertRow(0, rowData);
    }
    else {
      verbose ("insertSuppression (" + selectedRows[0] + ") is called");
      tableModel.insertRow(selectedRows[0], rowData);
    }
  }
    
  /**
   * Remove the row selected via the popup menu.
   */
  private void removeRow() {
    if (selectedRow == -100)
      /* Nothing to remove. */
      return;
    else if (selectedRow == -1)
      /* No row under the popup point. */
      return;

    tableModel.removeRow(selectedRow);
    resetTableState();
  }
  
  private void removeRow(int[] arr) {
    // Removing from the last index down keeps the remaining indices valid when they ascend, as
    // JTable.getSelectedRows returns them: for {1, 3}, row 3 goes first, whereas removing row 1
    // first would move the old row 3 to index 2.
    for (int i = arr.length-1; i >= 0; i--)
      tableModel.removeRow(arr[i]);
    resetTableState();
  }
    
  /**
   * Runs after every removal, so that neither an open cell editor nor the selection anchor keeps
   * referring to an index that may no longer exist.
   */
  private void resetTableState() {
    if (_table == null)
      return;
    /* Stop editing and clear the anchor selection. */
    _table.removeEditor();
    _table.getSelectionModel().setAnchorSelectionIndex(-1);
  }

    
  /**
   * @return popup menu.
   */
  public JPopupMenu getPopupMenu() {
    JPopupMenu menu = new GPopupMenu();

    // fromTable was set by the last popup trigger: a click on the table offers deleting the row
    // under the pointer, and a click elsewhere on the pane offers deleting every selected row.
    if (fromTable) {
      menu.add(new DeleteMI(this));
    } else {
      menu.add(new DeleteAllSelectedMI(this));
    }
    
    return menu;
  }

  /**
   * Shows the popup menu when the event is a popup trigger.
   */
  private void handlePopupTrigger(MouseEvent e) {
    // Popup triggers come on press on some platforms and on release on others, so all three mouse
    // events are routed here and non-triggers are dropped.
    if (! e.isPopupTrigger())
      return;

    int x = e.getX();
    int y = e.getY();
    this.selectedRow = _table.rowAtPoint(new Point(x, y));
    
    Object src = e.getSource();
    // A source that is neither a table nor a scroll pane leaves fromTable as it was.
    if (src instanceof JTable)
      fromTable = true;
    else if (src instanceof JScrollPane)
      fromTable = false;
    
    JPopupMenu popupMenu = getPopupMenu();
    popupMenu.show(e.getComponent(), x, y);
  }

  public int getSelectedRow() { return selectedRow; }
  
  private JScrollBar verticalScrollBar;
  private boolean fromTable;

  private static void verbose(String s) {
    COM.ellelia.util.Util.verbose("GTableScrollPane", s);
  }
        
  /**
   * Forwards every press, release and click to handlePopupTrigger.
   */
  private static class MyMouseListener extends MouseAdapter {
    private MyMouseListener(GTableScrollPane scrollPane) {
      this.scrollPane = scrollPane;
    }
    
    public void mousePressed(MouseEvent e) {
      scrollPane.handlePopupTrigger(e);
    }

    public void mouseReleased(MouseEvent e) {
      scrollPane.handlePopupTrigger(e);
    }

    public void mouseClicked(MouseEvent e) {
      scrollPane.handlePopupTrigger(e);
    }

    private final GTableScrollPane scrollPane;        
  }

  /**
   * Menu item that removes the single row recorded by the last popup trigger.
   */
  private static class DeleteMI extends GMenuItem {
    DeleteMI(GTableScrollPane scrollPane) {
      super(JtestGUIRB.getString("JtestCommon.Delete"));
      this.scrollPane = scrollPane;
    }

    protected void action() { scrollPane.removeRow(); }
    protected String[] getHelp() { return getHelp("SuppDeleteMI"); }
    
    private final GTableScrollPane scrollPane;
  }

  /**
   * Deletes all selected rows.
   */
  private static class DeleteAllSelectedMI extends GMenuItem {
    DeleteAllSelectedMI(GTableScrollPane scrollPane) {
      super(JtestGUIRB.getString("HistoryP.Delete_All_Entries"));
      this.scrollPane = scrollPane;
    }

    /**
     * Uses the table's current selection rather than selectedRow, so every highlighted row is
     * removed.
     */
    protected void action() {
      scrollPane.removeRow(scrollPane._table.getSelectedRows());
    }

    private final GTableScrollPane scrollPane;
  }    
}
