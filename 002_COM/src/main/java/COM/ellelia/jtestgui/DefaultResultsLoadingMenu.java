/*
 * Menu that chooses how results load by default: Last, All or None. The choice lives in one static
 * _type shared by all instances, read from Persist when the class initializes and written back
 * only by persist(). The three check-box items sit in a ButtonGroup, and each item's action calls
 * setType, which stores the type and reselects the matching item.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GCheckBoxMenuItem;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Persist;
import COM.ellelia.util.Util;

import javax.swing.ButtonGroup;

/**
 * Default Results Loading Menu
 */
class DefaultResultsLoadingMenu extends GMenu {
  private LastMI lastMI; private AllMI allMI; private NoneMI noneMI;

  private static class LastMI extends GCheckBoxMenuItem {
    private final DefaultResultsLoadingMenu menu;

    LastMI(DefaultResultsLoadingMenu menu) {
      super(JtestGUIRB.getString("DefaultResultsLoadingMenu.Last"));
      this.menu = menu;
      setMnemonic('l');
    }

    protected void action() { menu.setType(LAST); }
  }

  private static class AllMI extends GCheckBoxMenuItem {
    private final DefaultResultsLoadingMenu menu;

    AllMI(DefaultResultsLoadingMenu menu) {
      super(JtestGUIRB.getString("DefaultResultsLoadingMenu.All"));
      this.menu = menu;
      setMnemonic('a');
    }

    protected void action() { menu.setType(ALL); }
  }

  private static class NoneMI extends GCheckBoxMenuItem {
    private final DefaultResultsLoadingMenu menu;

    NoneMI(DefaultResultsLoadingMenu menu) {
      super(JtestGUIRB.getString("DefaultResultsLoadingMenu.None"));
      this.menu = menu;
      setMnemonic('n');
    }

    protected void action() { menu.setType(NONE); }
  }

  DefaultResultsLoadingMenu() {
    super(JtestGUIRB.getString("DefaultResultsLoadingMenu.DefaultResultsLoading"));
    // - The "Default Results Loading" menu
    setMnemonic('r');

    // The items must exist before updateSelection runs, since it dereferences them.
    add(lastMI = new LastMI(this));
    add(allMI  = new AllMI(this));
    add(noneMI = new NoneMI(this));

    // Make the checkbox menu item mutually exclusive
    ButtonGroup group = new ButtonGroup();
    group.add(lastMI);
    group.add(allMI);
    group.add(noneMI);

    // Select the appropriate option from persistence
    updateSelection();
  }

  /**
   * Reads the shared static, so callers need no menu instance.
   */
  static int getType() { return _type; }

  private void setType(int type) { _type = type; updateSelection(); }

  private void updateSelection() {
    switch (_type) {
    case LAST: lastMI.setSelected(true); break;
    case ALL:   allMI.setSelected(true); break;
    case NONE: noneMI.setSelected(true); break;
    // A persisted value outside 0-2, such as 5, reaches this branch.
    default:             Util.NYI(); break;
    }
  }

  static void persist() { Persist.putInt(PERSIST_KEY, _type); }

  /**
   * With no stored value the default is LAST (0).
   */
  private static void loadType() { _type = Persist.getInt(PERSIST_KEY, LAST); }


  /**
   * Static so that getType answers before any menu is built; the static block below fills it when
   * the class initializes.
   */
  private static int _type;
  static final int LAST = 0, ALL = 1, NONE = 2;
  private static final String PERSIST_KEY = "jtest.default.resultsloading.menu";
  static { loadType(); }
}
