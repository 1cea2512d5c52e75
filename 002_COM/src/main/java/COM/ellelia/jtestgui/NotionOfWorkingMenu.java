/*
 * A menu of three mutually exclusive check items that choose a notion-of-working mode. The choice
 * is one static value shared by every instance. It is loaded from persistent settings when the
 * class loads, defaulting to -10, and written back only when persist is called. Each item's action
 * sets the shared value and then refreshes the selection in every live menu. Live menus are
 * tracked in a weak map, so menus no longer referenced drop out.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GCheckBoxMenuItem;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.Persist;
import COM.ellelia.util.Util;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;

class NotionOfWorkingMenu extends GMenu {
  /**
   * Menus are the keys and the values are null; weak keys let collected menus vanish from the
   * refresh loop.
   */
  private static WeakHashMap menus = new WeakHashMap();

  private JCheckBoxMenuItem movingItem;
  private JCheckBoxMenuItem staticItem;
  private JCheckBoxMenuItem elapseItem;

  /**
   * The codes -10, -20 and -30 match the moving, static and elapse items in turn.
   */
  private static int _type;
  private static final String PERSIST_KEY = "jtest.notion.of.working";
  private JFrame _parent;

  static {
    loadType();
  }

  private static void registerMenu(NotionOfWorkingMenu menu) {
    menus.put(menu, null);
  }

  private static void updateAllMenus() {
    for (Iterator iter = menus.entrySet().iterator(); iter.hasNext();) {
      Map.Entry entry = (Map.Entry) iter.next();
      ((NotionOfWorkingMenu) entry.getKey()).updateSelection();
    }
  }

  NotionOfWorkingMenu(JFrame parent) {
    super(JtestGUIRB.getString("NotionOfWorkingMenu.NotionOfWorking"));
    setMnemonic('n');
    
    _parent = parent;
    movingItem = new MovingNotionCMI(this);
    staticItem = new StaticNotionCMI(this);
    elapseItem = new ElapseTimeNotionCMI(this);

    // The group makes selecting one item deselect the other two.
    ButtonGroup group = new ButtonGroup();

    group.add(movingItem);
    group.add(staticItem);
    group.add(elapseItem);
    
    add(movingItem);
    add(staticItem);
    add(elapseItem);
    
    // Must come after all three items exist, since the matching item is dereferenced.
    updateSelection();

    // Registered last, so updateAllMenus never reaches a menu whose items are still null.
    NotionOfWorkingMenu.registerMenu(this);
  }

  private void setType(int type) {
    // a changed choice only takes effect after restarting Jtest
    if (_type != type) {
      // Shown only when the value differs, so picking the current item again shows no dialog.
      new MsgDialog(_parent, "To make this notion of working change effective, restart Jtest");
    }

    _type = type;
    // Updates every registered menu, this one included, so all windows show the same choice.
    updateAllMenus();
  }
  
  private void updateSelection() {
    switch (_type) {
      case -10:
        movingItem.setSelected(true);
        break;
      case -20:
        staticItem.setSelected(true);
        break;
      case -30:
        elapseItem.setSelected(true);
        break;
      default:
        Util.NYI("wrong type");
        break;
    }
  }
  
  static int getType() {
    return _type;
  }

  /**
   * Since _type is static, any instance writes the same value.
   */
  void persist() {
    Persist.putInt(PERSIST_KEY, _type);
  }

  private static void loadType() {
    // -10, the moving item, is used when nothing is stored.
    _type = Persist.getInt(PERSIST_KEY, -10);
  }

  private static class MovingNotionCMI extends GCheckBoxMenuItem {
    private final NotionOfWorkingMenu menu;

    MovingNotionCMI(NotionOfWorkingMenu menu) {
      super(JtestGUIRB.getString("NotionOfWorkingMenu.MovingBlocks"));
      this.menu = menu;
      setMnemonic('m');
    }
        
    protected void action() {
      menu.setType(-10);
    }
  }

  private static class StaticNotionCMI extends GCheckBoxMenuItem {
    private final NotionOfWorkingMenu menu;

    StaticNotionCMI(NotionOfWorkingMenu menu) {
      super(JtestGUIRB.getString("NotionOfWorkingMenu.GreenLight"));
      this.menu = menu;
      setMnemonic('g');
    }

    protected void action() {
      menu.setType(-20);
    }
  }
  
  private static class ElapseTimeNotionCMI extends GCheckBoxMenuItem {
    private final NotionOfWorkingMenu menu;

    ElapseTimeNotionCMI(NotionOfWorkingMenu menu) {
      super(JtestGUIRB.getString("NotionOfWorkingMenu.ElapsedTime"));
      this.menu = menu;
      setMnemonic('e');
    }

    protected void action() {
      menu.setType(-30);
    }
  }
}
