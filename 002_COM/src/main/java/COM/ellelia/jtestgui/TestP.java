/*
 * Leaf node for one test file on disk, shown in the tree by its name. Its popup menu offers open,
 * edit and delete.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.UIO;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectDeleteMI;
import COM.ellelia.util.tree.TreeObjectLeaf;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Test Creation. Test Configuration Repository. =Test File
 */
class TestP extends TreeObjectLeaf {
  /**
   * The file removed by delete; _name is the tree label.
   */
  private File   _file;
  private String _name;

  protected void delete () {
    // A failed removal is reported through Util.error only in development mode; otherwise it
    // passes silently.
    if (UIO.rmfile(_file)) return;
    if (!Util.isDevelopment()) return;
    Util.error("cannot delete: " + _file.getPath ());
  }
  public String toString () {return _name;}

  public JPopupMenu getPopupMenu() {
    JPopupMenu pMenu = super.getPopupMenu ();
    JMenuItem  mItem = new JMenuItem (JtestGUIRB.getString("TestP.Edit_Test_Parameters"));
    JMenuItem  mItem2 = new JMenuItem ("Open Test");
    mItem.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {edit();}
      }
    );
    mItem2.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          Util.NYI();
        }
      }
    );
    // Menu order is open, edit, a separator, then the delete item built for this node.
    pMenu.add (mItem2);
    pMenu.add (mItem);
    pMenu.addSeparator ();
    pMenu.add (new TreeObjectDeleteMI (this));
    return pMenu;
  }
  private void edit() {
    Util.NYI();
  }
}
