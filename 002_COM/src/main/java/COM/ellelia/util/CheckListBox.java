/*
 * Modal dialog that lists names with a check box beside each and asks whether to save them.
 * Callers add rows with addEntry, then call show(), which sizes and places the dialog and blocks
 * until OK or Cancel hides it. Afterwards isOK() tells which button was used and
 * isOptionChecked(i) tells whether row i is still ticked. The table model holds two parallel
 * vectors, one of flags and one of names, and the four nested buttons act on the dialog through
 * setOk and tableOf.
 */
package COM.ellelia.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class CheckListBox extends JDialog
{
  private boolean _ok;
  private JTable _table;
  private MyTableModel _model;
  private Frame _parent;
  private int _nLeft;
  private int _nTop;
  private static final int MAX_WIDTH=600;
  private static final int MAX_HEIGHT=250;

  //***************
  public CheckListBox(Frame parent)
  {
    super(parent, "Class Test Parameters changes...", true);
    _parent = parent;
    // Starts false, and only the OK button sets it true.
    _ok = false;

    Container cpane = getContentPane();
    cpane.setLayout(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    // RELATIVE places each added panel in the next row of column 0, giving message, table and
    // buttons from top to bottom.
    c.gridx=0; c.gridy=GridBagConstraints.RELATIVE;

    // Message panel
    c.insets = new Insets(5,5,5,5);
    cpane.add(createMessagePanel(), c);

    // Table panel
    c.fill = GridBagConstraints.BOTH;
    // Only the table panel gets vertical weight, so extra height goes to it while the message and
    // buttons keep their preferred height.
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.insets = new Insets(0,10,0,10);
    cpane.add(createTablePanel(), c);

    // Button panel
    c.weightx = 1.0;
    c.weighty = 0;
    c.insets = new Insets(5,5,5,5);
    cpane.add(createButtonPanel(), c);

  }


  //***************
  public void addEntry(String text)
  {
    _model.addEntry(text);
  }


  //***************
  public boolean isOptionChecked(int x)
  {
    return _model.isChecked(x);
  }


  //***************
  public boolean isOK()
  {
    return _ok;
  }


  //***************
   public void show()
   {
     pack();

     //previous_width is the sum of the preferred column widths plus a margin;
     //the dialog is widened to it, then capped at MAX_WIDTH/MAX_HEIGHT
     int width = getWidth(), height = getHeight();
     int previous_width = preferredColumnWidth(_table, 0)
       + preferredColumnWidth(_table, 1) + 60;
     // For example, if pack gives a width of 300 and the columns measure 40 and 280, the width
     // becomes 380; with columns totalling 700 it is first raised to 760 and then capped at 600.
     if (width < previous_width)
       width = previous_width;
     if (width > MAX_WIDTH)
       width = MAX_WIDTH;
     if (height > MAX_HEIGHT)
       height = MAX_HEIGHT;

     setSize(width, height);

     getLocation();

     // The dialog's center is put at half the parent's width and height in screen coordinates; for
     // an 800x600 parent and a 380x250 dialog the corner lands at (210, 175).
     int offset_width = (_parent.getWidth()/2);
     int offset_height = (_parent.getHeight()/2);

     //setting new position for upper-left corner
     setLocation(offset_width - (width/2), offset_height - (height/2));

     verbose("prefer width == " + previous_width);

     // The dialog is modal, so this call returns only after a button hides it.
     super.show();
   }


   //***************
   private JPanel createMessagePanel()
   {
    JPanel pnl = new JPanel();
    JLabel msg = new JLabel("Save changes done to the following Class Test " + "Parameters?");
    msg.setForeground(Color.black);
    pnl.add(msg);

    return pnl;
   }


   //***************
   private JPanel createTablePanel()
   {
    JPanel pnl = new JPanel();
    pnl.setLayout(new GridBagLayout());

    GridBagConstraints cst = new GridBagConstraints();
    cst.anchor = GridBagConstraints.CENTER;
    cst.fill = GridBagConstraints.BOTH;
    cst.gridx = 0; cst.gridy = 0;
    cst.weightx = 1.0; cst.weighty = 1.0;
    _model = new MyTableModel(this);
    _table = new JTable(_model);
    _table.setCellSelectionEnabled( false );
    _table.setColumnSelectionAllowed( false );
    // Columns are looked up by header name, so this string must match _columnNames[0] in the
    // model.
    _table.getColumn("Save").setMaxWidth(40);
    JScrollPane s = new JScrollPane(_table);
    s.getViewport().setBackground(Color.white);
    pnl.add(s, cst);

    return pnl;
   }


   //***************
   private JPanel createButtonPanel()
   {
    JPanel pnl = new JPanel();
    pnl.setLayout(new FlowLayout());

    JButton ok = new OK_Button(this);
    pnl.add(ok);
    JButton sa = new SelectAllButton(this);
    pnl.add(sa);
    JButton da = new DeselectAllButton(this);
    pnl.add(da);
    JButton cancel = new CancelButton(this);
    pnl.add(cancel);

    return pnl;
   }


   //***************
   private static class MyTableModel extends AbstractTableModel
   {
     final String[] _columnNames;
     /**
      * Parallel lists: index i of _checked holds the flag for the name at index i of _className,
      * and addEntry grows both together.
      */
     private final Vector _className;
     private final Vector _checked;
     private final CheckListBox _owner;

     private MyTableModel(CheckListBox owner)
     {
      _owner = owner;
      _columnNames = new String[2];
      _columnNames[0] = "Save";
      _columnNames[1] = "Class Test Parameters Files";
      _className = new Vector();
      _checked = new Vector();
     }

     public void addEntry(String x)
     {
      // New rows start ticked, so by default every listed entry is kept.
      _checked.addElement(new Boolean(true));
      _className.addElement(x);
     }

     public int getColumnCount()
     {
      return _columnNames.length;
     }

     public int getRowCount()
     {
      return _className.size();
     }

     public String getColumnName(int i)
     {
      return _columnNames[i];
     }

     public boolean isChecked(int i)
     {
      Boolean b;
      String name = getColumnName(0);

      // Column 0 is always named Save by the constructor, so this branch is the one taken; the
      // flag is parsed from its text, giving true only for the word true in any letter case.
      if (name.equals("Save"))
        b = new Boolean(getValueAt(i, 0).toString());
      else
        b = new Boolean(getValueAt(i, 1).toString());
      return b.booleanValue();
     }

     public Object getValueAt(int row, int column)
     {
      if (column == 0)
        return _checked.elementAt(row);
      else
        return _className.elementAt(row);
     }

     public Class getColumnClass(int column)
     {
      // The class comes from row 0, so column 0 reports Boolean, which JTable draws as a check
      // box, and column 1 reports String.
      return getValueAt(0, column).getClass();
     }

     public boolean isCellEditable(int row, int column)
     {
      if (column == 0)
        return true;
      else
        return false;
     }

     public void setValueAt(Object value, int row, int column)
     {
      Boolean b1 = (Boolean) ( _checked.elementAt(row));
      // The value is parsed from its text, so a Boolean or the string true both work; anything
      // else becomes false.
      Boolean b2 = new Boolean(value.toString());

      // Replacing the element keeps the vector's length and row order; the flag vector is written
      // whatever the column, and only column 0 is editable.
      _checked.removeElementAt(row);
      _checked.insertElementAt(b2, row);
      fireTableCellUpdated(row, column);
     }
   } // end of MyTableModel

   //***************
    private static class OK_Button extends JButton
                                   implements ActionListener
    {
     private final CheckListBox _owner;

     OK_Button(CheckListBox owner)
     {
       super("OK");

       _owner = owner;
       addActionListener( this );
     }

     public void actionPerformed( ActionEvent ae )
     {
       // The flag is set before hiding, because hiding ends the modal show() and the caller reads
       // isOK() right after.
       setOk(_owner, true);
       _owner.setVisible(false);
     }
    }

    //***************
    private static class CancelButton extends JButton
                                       implements ActionListener
    {
     private final CheckListBox _owner;

     CancelButton(CheckListBox owner)
     {
      super("Cancel");

      _owner = owner;
      addActionListener( this );
     }

     public void actionPerformed(ActionEvent ae)
     {
      setOk(_owner, false);
      _owner.setVisible(false);
     }
    }

    //***************
    private static class SelectAllButton extends JButton
                                          implements ActionListener
    {
     private final CheckListBox _owner;

     SelectAllButton(CheckListBox owner)
     {
       super("Select All");

       _owner = owner;
       addActionListener( this );
     }

     public void actionPerformed(ActionEvent e)
     {
      int n = tableOf(_owner).getRowCount();

      // Goes through the table's setValueAt, which forwards to the model, so each row fires its
      // own cell update.
      for (int i=0; i<n; i++)
        tableOf(_owner).setValueAt(new Boolean(true), i, 0);
     }
    }

    //***************
    private static class DeselectAllButton extends JButton
                                            implements ActionListener
    {
     private final CheckListBox _owner;

     DeselectAllButton(CheckListBox owner)
     {
       super("Deselect All");

       _owner = owner;
       addActionListener( this );
     }

     public void actionPerformed(ActionEvent e)
     {
      int n = tableOf(_owner).getRowCount();

      for (int i=0; i<n; i++)
        tableOf(_owner).setValueAt(new Boolean(false), i, 0);
     }
    }

//----------------------------- private helpers -------------------------------
    private static int preferredColumnWidth( JTable tbl, int col )
    {
        // Returns 0 for an empty table; otherwise it returns the widest preferred width that any
        // row's renderer reports for this column.
        int prefWidth = 0;

        int numRows = tbl.getRowCount();
        for (int row=0; row<numRows; ++row)
        {
            TableCellRenderer renderer = tbl.getCellRenderer(row, col);
            Object value = tbl.getValueAt(row, col);
            // Asks the renderer for the component it would paint, unselected and unfocused, so the
            // width matches normal display.
            Component c =
                renderer.getTableCellRendererComponent(tbl,value,false,false,row,col);
            int w = c.getPreferredSize().width;

            if (w > prefWidth)
                prefWidth = w;
        }

        return prefWidth;
    }


    private void verbose( String s )
    {
        Util.verbose( "CheckListBox", s );
    }

    /**
     * Assigns the result flag and returns it; used by the OK and Cancel buttons.
     */
    static boolean setOk(CheckListBox checklistbox, boolean b)
    {
        return checklistbox._ok = b;
    }

    /**
     * Used by the select and deselect buttons to reach the table.
     */
    static JTable tableOf(CheckListBox checklistbox)
    {
        return checklistbox._table;
    }

}
