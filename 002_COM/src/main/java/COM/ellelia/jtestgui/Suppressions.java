/*
 * Process-wide store of suppression rules, loaded once from the JBC table in the static
 * initializer and shared with the table model through getData. add appends a rule, refreshes any
 * registered model and persists at once. persist rewrites the JBC table only when modified is set,
 * then always calls JBC.persist. contains reports whether any rule matches, checking the rules in
 * table order.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBC;
import COM.ellelia.util.Util;

import java.util.Vector;

public class Suppressions {
  private static Vector _data;
  private static SuppressionTableModel tableModel;

  static {
    // Each stored entry is wrapped through the Suppression constructor that takes a
    // JBCSuppression.
    int size = JBC.getSuppressionsTableSize();
    verbose("initial SuppressionsTableSize: " + size);
    _data = new Vector(size);
    for (int i = 0; i < size; i++)
      _data.addElement(new Suppression (JBC.getSuppressionsTableEntry (i)));
  }
  
  public static boolean contains(String cl, String method, String exception, String msg) {
    int N = _data.size();
    for (int i = 0; i < N; i++) {
      Suppression suppr = (Suppression)_data.elementAt(i);
      if (suppr.contains(cl, method, exception, msg))
        return true;
    }
    return false;
  }

  static Vector getData() {
    return _data;
  }

  static void setTableModel(SuppressionTableModel tm) {
    tableModel = tm;
  }

  /**
   * This path sets modified itself, while edits made through the table model set it in
   * fireTableChanged.
   */
  static void add(Suppression s) {
    _data.addElement(s);
    modified = true;
    if (tableModel != null)
      tableModel.fireTableDataChanged ();
    persist();
  }

  
  private static void verbose(String message) {
    Util.verbose("Suppressions", message);
  }

  // Rewrites the whole table in JBC if anything changed.
  private static void flush() {
    if (!modified)
      return;

    verbose("flush");
    
    int size = _data.size ();
    verbose("persist SuppressionsTableSize: " + size);
    // Deletes the stored table and then re-adds every row, so the stored order follows _data.
    JBC.deleteSuppressionsTable();
    for (int i = 0; i < size; i++) {
      Suppression suppression = (Suppression)_data.elementAt(i);
      JBC.addSuppressionsTableEntry(suppression.getCl(), suppression.getMethod(), suppression.getException(), suppression.getComment());
    }
    modified = false;
  }
  /**
   * Set by add and by SuppressionTableModel, and cleared only at the end of flush after the
   * rewrite.
   */
  static boolean modified = false;
  static void persist () {
    flush ();
    verbose ("persist");
    JBC.persist ();
  }
}
