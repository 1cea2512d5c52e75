/*
 * Adds an Edit popup item to a leaf and opens an editor dialog whose class is found by name
 * through reflection. edit starts at the leaf's own class and tries each derived UI class name up
 * the superclass chain. It stops when one can be constructed or when TreeObjectLeafWithUI is
 * reached. While the dialog is open it is held in editUI and the leaf is highlighted; TreeObjectUI
 * undoes both through clearUI on close.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public abstract class TreeObjectLeafWithUI
   extends TreeObjectLeaf
{
   public JPopupMenu getPopupMenu()
   {
      JPopupMenu pm = super.getPopupMenu();

      if (isEditableUI()) {
         pm.add(getEditMenuItem());
      }

      return pm;
   }

   private static class EditMI
      extends GMenuItem
   {
      private final TreeObjectLeafWithUI leaf;

      EditMI(final TreeObjectLeafWithUI lf)
      {
         super(JtestGUIRB.getString("JtestCommon.Edit"), lf.getTreeObjectParentFrame());
         leaf = lf;
      }

      protected void action()
      {
         leaf.edit();
      }

      protected String[] getHelp()
      {
         return new String[] {JtestGUIRB.getString("TreeObjectLeafWithUI.Select_this_menu_item_to_edit_the_field")};
      }
   }

   protected boolean isEditableUI()
   {
      return true;
   }

   void clearUI()
   {
       setHighlighted(false);
       editUI = null;
   }

   private boolean openUI(final Class k, final String className)
   {
      // Looks up a public constructor taking exactly k, the class being tried, and passes this
      // leaf to it. A missing class returns false quietly so edit can try the next superclass.
      // Other failures are reported and also return false.
      try {
         Class[] args = new Class[]{k};
         Class uiClass = Class.forName(className);
         Constructor ctr = uiClass.getConstructor(args);

         setHighlighted(true);
         Object[] initArgs = new Object[]{this};
         editUI = (TreeObjectUI) ctr.newInstance(initArgs);
         // editMenuItem is null when edit is reached before the popup was built, as from
         // makeVisibleAndEdit; closeWindow checks the originator for null.
         editUI.setOriginator(editMenuItem);
         editUI.toFront();
    
         return true;
      }
      catch (InvocationTargetException e) {
       if (Util.isDevelopment()) {
        e.getTargetException().printStackTrace();
       }
      }
      catch (ClassNotFoundException e) {}
      catch (Exception e) {
         Util.NYI(k.getName());
         e.printStackTrace();
      }
      return false;
   }

   /** This function assumes that there is a class with the same name, its
    *  last character replaced by 'UI', which can edit the property of the
    *  receiver; superclasses are tried in turn.
    */
   public void edit()
   {
      Class k = getClass();
      String name = k.getName();
      // Drops the last character and appends UI, so a class a.b.FooP is paired with a.b.FooUI.
      String className = name.substring(0, name.length() - 1) + "UI";
      do {
         if (openUI(k, className)) {
            return;
         }
         k = k.getSuperclass();
         // Ends with an error dialog once the walk reaches TreeObjectLeafWithUI or an ancestor of
         // it. The class object is loaded once and cached in the static field.
         if (k.isAssignableFrom(treeObjectLeafWithUIClass == null ? treeObjectLeafWithUIClass = loadClass("COM.ellelia.util.tree.TreeObjectLeafWithUI") : treeObjectLeafWithUIClass)) {
            new ErrorMsgDialog(getParentFrame(), "INTERNAL ERROR: define UI for " + getClass().getName());
            return;
         }
         name = k.getName();
         className = name.substring(0, name.length() - 1) + "UI";
      } while (k != null);
   }

   public void makeVisibleAndEdit()
   {
      makeVisible();
      edit();
   }

   protected boolean putBrowseButton()
   {
      return false;
   }

   protected TreeObjectUI getUI()
   {
      return editUI;
   }

   static Class treeObjectLeafWithUIClass;

   static Class loadClass(final String name)
   {
      try {
         return Class.forName(name);
      }
      catch(ClassNotFoundException e) {
         // Turns the checked exception into an unchecked error so loadClass can be called inside
         // an expression.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   private transient GMenuItem editMenuItem;
   private GMenuItem getEditMenuItem()
   {
      if (editMenuItem == null) {
         editMenuItem = new EditMI(this);
      }
      return editMenuItem;
   }

   private transient TreeObjectUI editUI;

   public static final long serialVersionUID = -6461065963882131895L;
}
