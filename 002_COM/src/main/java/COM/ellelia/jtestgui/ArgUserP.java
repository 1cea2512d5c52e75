/*
 * Argument node for user-defined inputs whose popup menu always offers adding an editable input
 * value and deleting all values. It also offers repository menus from the class-level and global
 * repositories when they supply one for this signature. Unlike the automatic variant, these items
 * appear however many values already exist. The add and delete actions mark the node dirty.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class ArgUserP extends ArgP implements Serializable {

   public static final long serialVersionUID = -1568655814763800257L;

   ArgUserP(ClassParmsN pN, String name, String sig) {
      super(pN, name, sig);
   }

   public JPopupMenu getPopupMenu() {

      JPopupMenu popupMenu = super.getPopupMenu();

      JMenuItem mi;

      // Add input values menu item
      mi = new JMenuItem(JtestGUIRB.getString("JtestCommon.Add_Input_Value"));
      mi.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            TreeObject node = new EditableInputValueP(_pN, ArgUserP.this);
            ArgUserP.this.addChild(node);
            // Editing starts only after the node is inserted, so the editor opens on a node that
            // is already in the tree.
            node.startEditing();
            setDirty();
         }
      });
      popupMenu.add(mi);

      ParmsN pN = getClassParmsN();

      // Repositories
      {
         RepositoryP repositoryP = pN.getRepositoryP();
         if (repositoryP != null) {
            repositoryP.setTree(getGTree());
            JMenu m = repositoryP.getMenu(getSignature(), pN);
            if (m != null)
               popupMenu.add(m);
         }
      }

      // Global Repository
      {
         // The cast throws ClassCastException if the global parameters hold a RepositoryP of
         // another type.
         RepositoryP globalRepositoryP = (GlobalRepositoryP) GlobalParmsN.getInstance().getRepositoryP();
         if (globalRepositoryP != null) {
            globalRepositoryP.setTree(getGTree());
            JMenu m = globalRepositoryP.getMenu(getSignature(), pN);
            if (m != null)
               popupMenu.add(m);
         }
      }

      // Delete all input values menu item
      popupMenu.addSeparator();
      // The clearing is wrapped in a Thread object handed to GMenuItem along with the parent
      // frame; once the values are cleared, the node is marked dirty.
      popupMenu.add(new GMenuItem(JtestGUIRB.getString("JtestCommon.Delete_All_Inputs"), getParentFrame(), new Thread() {
         public void run() {
            ArgUserP.this.clearValues();
            setDirty();
         }}));

      return popupMenu;
   }

   public String getSourceClassID() {
      return "tmp_ArgUserP";
   }

}
