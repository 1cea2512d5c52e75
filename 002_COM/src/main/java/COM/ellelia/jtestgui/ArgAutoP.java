/*
 * Argument node for automatically generated inputs that adds restriction options to the inherited
 * popup menu, but only while it holds no values. In that state the menu offers one editable input
 * value. It also offers entries from the class-level and global repositories when they supply a
 * menu for this argument's signature.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class ArgAutoP extends ArgP implements Serializable {

   public static final long serialVersionUID = -1568655814763800257L;

   ArgAutoP(ClassParmsN pN, String name, String sig) {
      super(pN, name, sig);
   }

   public JPopupMenu getPopupMenu() {

      JPopupMenu popupMenu = super.getPopupMenu();

      JMenuItem addInputValueMI = new JMenuItem(JtestGUIRB.getString("ArgAutoP.Set_Restricted_Input"));

      // Once any value exists, the restriction and repository entries are left out and only the
      // inherited items appear.
      if (getChildCount() == 0) {
         addInputValueMI.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
               TreeObject node = new EditableInputValueP(_pN, ArgAutoP.this);
               ArgAutoP.this.addChild(node);
               node.startEditing();
            }
         });
         popupMenu.add(addInputValueMI);

         ParmsN pN = getClassParmsN();

         RepositoryP repositoryP = pN.getRepositoryP();
         if (repositoryP != null) {
            repositoryP.setTree(getGTree());
            JMenu m = repositoryP.getMenu(getSignature(), pN);
            if (m != null)
               popupMenu.add(m);
         }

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

      return popupMenu;
   }

   public String getSourceClassID() {
      return "tmp_ArgAutoP";
   }
}
