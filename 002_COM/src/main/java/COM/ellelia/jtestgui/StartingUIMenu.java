/*
 * A menu of three mutually exclusive check items that chooses the starting UI. The choice is a
 * single static int shared by every instance of this menu. It is read from Persist when the class
 * initializes and written back only when persist() is called. Picking an item calls set, which
 * stores the matching constant and then refreshes every registered menu, so all open menus show
 * the same checked item. isLastUIVisible and isClassTestingUI let other code read the choice.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GCheckBoxMenuItem;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Persist;
import COM.ellelia.util.Util;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;

class StartingUIMenu extends GMenu {
   // CONSTRUCTORS

   StartingUIMenu(JFrame parent) {
      super(JtestGUIRB.getString("StartingUIMenu.StartingUI"));
      this.setMnemonic('u');
      classTestingItem = new SctMI(this);
      projectTestingItem = new MctMI(this);
      lastUIItem = new LctMI(this);
      ButtonGroup bg = new ButtonGroup();
      bg.add(classTestingItem);
      bg.add(projectTestingItem);
      bg.add(lastUIItem);
      this.add(classTestingItem);
      this.add(projectTestingItem);
      this.add(lastUIItem);
      updateSelection();
      register(this);
   }

   // ACCESSORS

   static boolean isLastUIVisible() {
      return startingUI == LAST_UI_VISIBLE;
   }

   static boolean isClassTestingUI() {
      return startingUI == CLASS_TESTING_UI;
   }

   /**
    * Changes the shared choice and then refreshes every live menu, not just this one.
    */
   private void set(int n) {
      startingUI = n;
      updateAll();
   }

   /**
    * Checks the item that matches the shared value. Any value other than the three constants, such
    * as an unexpected stored int, reaches Util.NYI and leaves the items unchanged.
    */
   private void updateSelection() {
      switch (startingUI) {
         case CLASS_TESTING_UI:
            classTestingItem.setSelected(true);
            break;
         case PROJECT_TESTING_UI:
            projectTestingItem.setSelected(true);
            break;
         case LAST_UI_VISIBLE:
            lastUIItem.setSelected(true);
            break;
         default:
            Util.NYI();
            break;
      }
   }

   // PERSISTENCE

   void persist() {
      Persist.putInt(PERSIST_KEY, startingUI);
   }

   /**
    * LAST_UI_VISIBLE is passed as the default argument for the stored key.
    */
   private static void loadStartingUI() {
      startingUI = Persist.getInt(PERSIST_KEY, LAST_UI_VISIBLE);
   }

   // MENU ITEMS

   private static class SctMI extends GCheckBoxMenuItem {
      /**
       * Each item keeps its owning menu so that action can call that menu's private set.
       */
      SctMI(StartingUIMenu startingUIMenu) {
         super(JtestGUIRB.getString("StartingUIMenu.ClassTestingUI"));
         this.startingUIMenu = startingUIMenu;
         this.setMnemonic('c');
      }

      protected void action() {
         startingUIMenu.set(CLASS_TESTING_UI);
      }

      private final StartingUIMenu startingUIMenu;
   }

   /**
    * Selects the project testing choice in the same way as SctMI.
    */
   private static class MctMI extends GCheckBoxMenuItem {
      MctMI(StartingUIMenu startingUIMenu) {
         super(JtestGUIRB.getString("StartingUIMenu.ProjectTestingUI"));
         this.startingUIMenu = startingUIMenu;
         this.setMnemonic('m');
      }

      protected void action() {
         startingUIMenu.set(PROJECT_TESTING_UI);
      }

      private final StartingUIMenu startingUIMenu;
   }

   /**
    * Selects the last-visible-UI choice in the same way as the other two items.
    */
   private static class LctMI extends GCheckBoxMenuItem {
      LctMI(StartingUIMenu startingUIMenu) {
         super(JtestGUIRB.getString("StartingUIMenu.LastUIVisible"));
         this.startingUIMenu = startingUIMenu;
         this.setMnemonic('l');
      }

      protected void action() {
         startingUIMenu.set(LAST_UI_VISIBLE);
      }

      private final StartingUIMenu startingUIMenu;
   }

   // STATIC UPDATES

   private static void register(StartingUIMenu sum) {
      // The value is always null, because the map serves as a weak set: a menu that is no longer
      // referenced elsewhere can be collected without being unregistered.
      menus.put(sum, null);
   }

   /**
    * Calls updateSelection on every menu still held in the weak set, so a change made from one
    * menu shows in all of them.
    */
   private static void updateAll() {
      Iterator it = menus.entrySet().iterator();
      while (it.hasNext()) {
         ((StartingUIMenu) ( (Map.Entry) it.next()).getKey()).updateSelection();
      }
   }

   private static WeakHashMap menus = new WeakHashMap();

   // STATE

   private JCheckBoxMenuItem classTestingItem;
   private JCheckBoxMenuItem projectTestingItem;
   private JCheckBoxMenuItem lastUIItem;
   /**
    * Shared by all instances and loaded once in the static block below.
    */
   private static int startingUI;

   // CONSTANTS

   static {
      // PERSIST_KEY and the UI constants are compile-time constants, so they can be used here even
      // though they are declared further down.
      loadStartingUI();
   }

   private static final String PERSIST_KEY = "jtest.gui.start.ui";

   // STARTING UI CONSTANTS
   private static final int CLASS_TESTING_UI = 1;
   private static final int PROJECT_TESTING_UI = 2;
   private static final int LAST_UI_VISIBLE = 3;

   protected String[] getHelp() {
      return getHelp("StartingUIMenu");
   }

}
