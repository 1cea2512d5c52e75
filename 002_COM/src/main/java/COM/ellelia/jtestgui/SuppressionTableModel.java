/*
 * Table model over the shared suppression rows, with localized Class, Method, Exception and
 * Comment columns. Any table change sets Suppressions.modified, so the next persist rewrites the
 * stored table. Edits in the first three columns are checked after the value is stored, and a
 * problem raises a warning dialog without undoing the edit.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.Util;
import COM.ellelia.util.table.GTableModel;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.event.TableModelEvent;

class SuppressionTableModel extends GTableModel {
  private Frame _parent;
  
  SuppressionTableModel(Vector data, Frame parent) {
    Vector x = new Vector();
    x.addElement (JtestGUIRB.getString("SuppressionTableModel.Class"));
    x.addElement (JtestGUIRB.getString("SuppressionTableModel.Method"));
    x.addElement (JtestGUIRB.getString("SuppressionTableModel.Exception"));
    x.addElement (JtestGUIRB.getString("SuppressionTableModel.Comment"));
    setDataVector (data, x);
    _parent = parent;
  }

  public void fireTableChanged(TableModelEvent e) {
    super.fireTableChanged(e);
    Suppressions.modified = true;
  }
  
  /**
   * The comment column (3) is read-only in the grid; the scroll pane's comment dialog changes it
   * by calling setValueAt directly.
   */
  public boolean isCellEditable(int row, int column) {
    if (column >= 3)
      return false;

    return true;
  }
  
  public void setValueAt (Object aValue, int row, int column) {
    super.setValueAt (aValue, row, column);
    // Checks run on the result of Util.removeWhiteSpace, while the cell has already been set to
    // the raw value just above.
    String value = Util.removeWhiteSpace((String)aValue);
    switch (column) {
      case 0:
	checkClass(value);
	break;
      case 1:
	checkMethodName(value);
	break;
      case 2:
	checkExceptionClass(value);
	break;
      case 3:
	break;
      default:
	Util.NYI ("SuppressionTableModel.setValue");
	break;
    }
  }

  private void checkMethodName(String value) {
    // Values for which hasStar is true are left unchecked.
    if (hasStar(value))
      return;

    // For example, "foo(int" warns, while "foo(int)" and "foo" pass.
    if (value.indexOf('(') != -1 && !value.endsWith (")"))
      showDialog ("If specifying a signature, the method text should end with ')'");
	  
  }

  private void checkExceptionClass(String value) {
    if (hasStar(value))
      return;

    // Names that do not load pass silently, so a warning appears only for a loadable class that is
    // not a RuntimeException subclass.
    try {
      Class c = Class.forName(value);
      Class rtExClass = Class.forName("java.lang.RuntimeException");
      if (!rtExClass.isAssignableFrom(c))
	showDialog("Not a RuntimeException: " + value);
    }
    catch (ClassNotFoundException e) {
    }
    catch (IllegalArgumentException e) {
      showDialog("Invalid exception class name: " + value);
    }
  }

  public void showDialog(String msg) {
    new MsgDialog(_parent, "Warning: " + msg);
  }
}
