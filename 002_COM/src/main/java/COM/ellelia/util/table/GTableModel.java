package COM.ellelia.util.table;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

public abstract class GTableModel extends DefaultTableModel {
  public boolean isCellEditable(int row, int column) {
    return true;
  }
  
  public void fireTableChanged(TableModelEvent e) {
    super.fireTableChanged(e);
  }
  
  public void setValueAt(Object value, int row, int column) {
    super.setValueAt((String)value,row,column);
  }

  public Object getValueAt(int row, int column) {
    Object obj =  super.getValueAt(row, column);
    return obj;
  }

  protected boolean hasStar(String item) {
  	return item.indexOf('*') != -1;
  }

  protected void checkClass(String item) {
    // don't check for classes with wildcards
    if (hasStar(item))
      return;
      
    try {
      Class.forName(item);
    }
    catch (ClassNotFoundException ex) {
      // this is ok
      // either we couldn't find the class or
      // we found the class, but couldn't load it
      // just because we can't load it, doesn't mean it's a bad suppression
    }
    catch (IllegalArgumentException ex) {
      showDialog("Invalid class name: " + item);
    }
    catch (Exception ex) {
      // other failures are ignored
    }
  }

  public abstract void showDialog(String s);
}
