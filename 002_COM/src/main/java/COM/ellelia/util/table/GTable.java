/*
 * JTable over a GTableModel with an opaque light gray background and a 500 by 200 preferred
 * viewport.
 */
package COM.ellelia.util.table;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JTable;

public class GTable extends JTable {
  public GTable(GTableModel model) {
    super(model);
    setOpaque(true);
    setBackground(Color.lightGray);
    setPreferredScrollableViewportSize(new Dimension(500,200));
  }
}
