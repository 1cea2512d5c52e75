/*
 * GTable that sets preferred widths of 100, 400 and 100 on its first three columns, so the model
 * must have at least three.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.table.GTable;
import COM.ellelia.util.table.GTableModel;

public class CWJSuppressionTable extends GTable {

  public CWJSuppressionTable(GTableModel model) {
    super(model);
    getColumnModel().getColumn(0).setPreferredWidth(100);
    getColumnModel().getColumn(1).setPreferredWidth(400);
    getColumnModel().getColumn(2).setPreferredWidth(100);
  }

}
