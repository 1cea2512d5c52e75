/*
 * Abstract modal dialog for editing a TreeObjectLeafWithUI (_p), with the leaf's parent frame as
 * owner. Each setVisible call records getContents() as a snapshot, and closing the window compares
 * against it to offer saving. save() pushes the edits into the leaf through updateP() and marks
 * the leaf dirty if its value object changed. An optional Options menu offers Check, Save and
 * Quit, and closeWindow() re-enables the originating menu item, clears the leaf's UI link and
 * disposes the dialog.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.GOptionPane;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public abstract class TreeObjectUI
   extends JDialog
{
   protected TreeObjectUI(final TreeObjectLeafWithUI p)
   {
     this(p, null, true);
   }

   protected TreeObjectUI(final TreeObjectLeafWithUI p, final String titleBarText)
   {
     this(p, titleBarText, true);
   }

   /**
    * Without a title the leaf's toString() is used, and the window-closing listener routes the
    * close button through the unsaved-changes prompt.
    */
   TreeObjectUI(final TreeObjectLeafWithUI p, final String titleBarText, final boolean addMenuBar)
   {
      super(p.getParentFrame(), titleBarText != null ? titleBarText : p.toString(), true /*modal*/);
      _p = p;

      addWindowListener(new WindowAdapter() {
         public void windowClosing(final WindowEvent event)
         {
            // A non-null answer means the user cancelled or dismissed the prompt, so the dialog
            // stays open.
            if (checkUnsaved() != null) {  // cancelled
               return;
            }
            closeWindow(true);
         }
      });

      if (addMenuBar) { 
          setJMenuBar(new OptionsMenuBar(this));
      }

      // Without this, Swing would hide the dialog on its own and skip the save prompt in the
      // listener.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
   }

   public Frame getParentFrame()
   {
      return (Frame) getOwner();
   }

   /**
    * Returns null when closing may proceed (no changes, "No", or "Yes" after saving) and
    * "cancelled" when it must be aborted.
    */
   final String checkUnsaved()
   {
      if (!hasUnsavedChanges()) {
         return null;
      }
      switch (GOptionPane.showConfirmDialog(this, "Do you want to save the changes?", "Select an Option", JOptionPane.YES_NO_CANCEL_OPTION)) {
         case JOptionPane.CLOSED_OPTION:
         case JOptionPane.CANCEL_OPTION:
            return "cancelled";
         case JOptionPane.NO_OPTION:
            return null;
         case JOptionPane.YES_OPTION:
            save();
            return null;
         default:
            Util.NYI();
            return null;
      }
   }

   /**
    * Before any setVisible call there is no snapshot, so nothing counts as unsaved.
    */
   private final boolean hasUnsavedChanges()
   {
      if (_initialContents == null) {
         return false;
      }
      return !_initialContents.equals(getContents());
   }

   public void setVisible(final boolean on)
   {
      setLocation(Util.adjustPointToFitScreen(getLocation(), getSize()));
      // The snapshot must be taken before super.setVisible(true), because showing a modal dialog
      // blocks until it is hidden.
      _initialContents = getContents();
      super.setVisible(on);
   }

   protected abstract String getContents();

   protected abstract void updateP();

   private static class QuitMI
      extends GMenuItem
   {
      private final TreeObjectUI ui;

      QuitMI(final TreeObjectUI qui)
      {
         super(JtestGUIRB.getString("JtestCommon.Quit"));
         ui = qui;
      }

      protected void action()
      {
         ui.closeWindow(true);
      }

      protected String[] getHelp()
      {
         return getHelp("TreeObjectQuitMI");
      }
   }

   private static class SaveMI
      extends GMenuItem
   {
      private final TreeObjectUI ui;

      SaveMI(final TreeObjectUI sui)
      {
         super(JtestGUIRB.getString("JtestCommon.Save"));
         ui = sui;
      }

      protected void action()
      {
         ui.save();
      }

      protected String[] getHelp()
      {
         return getHelp("TreeObjectSaveMI");
      }
   }

   private static class CheckMI
      extends GMenuItem
   {
      private final TreeObjectUI ui;

      CheckMI(final TreeObjectUI cui)
      {
         super(JtestGUIRB.getString("JtestCommon.SaveCheck"));
         ui = cui;
      }

      protected void action()
      {
         // Saves first so the leaf's check runs on the edited value.
         ui.save();
         ui._p.checkMe();
      }
   }

   private static class OptionsMenuBar
      extends JMenuBar
   {
      private final TreeObjectUI ui;

      OptionsMenuBar(final TreeObjectUI oui)
      {
         ui = oui;
         setOptionsMenuOf(ui, new GMenu(JtestGUIRB.getString("JtestCommon.Options")));
         // Menu order is Check (only for checkable leaves), Save, Quit.
         if (ui._p.isCheckable()) {
            optionsMenuOf(ui).add(new CheckMI(ui));
         }
         optionsMenuOf(ui).add(new SaveMI(ui));
         optionsMenuOf(ui).add(new QuitMI(ui));
         add(optionsMenuOf(ui));
      }
   }

   private JMenu optionsMenu;
   protected JMenu getOptionsMenu()
   {
      return optionsMenu;
   }

   static JMenu setOptionsMenuOf(final TreeObjectUI ui, final JMenu menu)
   {
      ui.optionsMenu = menu;
      return menu;
   }

   static JMenu optionsMenuOf(final TreeObjectUI ui)
   {
      return ui.optionsMenu;
   }

   private JMenuItem originator;
   final void setOriginator(final JMenuItem ori)
   {
       originator = ori;
   }

   /**
    * Hides, re-enables the originator, detaches the UI from the leaf, then releases window
    * resources.
    */
   void closeWindow(boolean writebackChanges) {
     setVisible(false);
     if (originator != null) {
       originator.setEnabled(true);
     }
     _p.clearUI();
     dispose();
   }

   void saveAndClose() {
     saveAndClose(false);
   }

   void saveAndClose(boolean saveOnly) {
     save();
     // With saveOnly false the dialog closes only when checkMe() returns false; with saveOnly true
     // it always closes after saving.
     if (_p.checkMe() && !saveOnly) {
       return;
     }
     closeWindow(false);
   }

   protected void save() {
     // Compares the leaf's value before and after updateP(); an unchanged value leaves the dirty
     // flag as it was rather than clearing it.
     Object oldV = _p.getValueObject();
     updateP();
     Object newV = _p.getValueObject();
     if (!Util.equals(oldV, newV)) {
       _p.setDirty(true);
     }
   }

   protected TreeObjectLeafWithUI _p;
   protected String _initialContents;
}
