/*
 * Menu of radio-style look-and-feel items that stays in step across windows. Each menu registers
 * itself in a static weak map used as a set. setLookAndFeel records the new name, then refreshes
 * the selection of every menu still alive.
 */
package COM.ellelia.util;

import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.WeakHashMap;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/** Menu choosing the look and feel of all Jtest windows. */
public class LookAndFeelMenu extends GMenu {

  public LookAndFeelMenu(JFrame frame) {
    super(JtestGUIRB.getString("LookAndFeel.LookAndFeel"));
    setMnemonic('l');
    metalItem = new MetalCMI(this);
    windowsItem = new WindowsCMI(this);
    // The button group allows only one of the two items to be checked at a time.
    ButtonGroup group = new ButtonGroup();
    group.add(metalItem);
    group.add(windowsItem);
    add(metalItem);
    add(windowsItem);
    menus.put(this, null);
    updateSelection();
  }

  /** Installs the named look and feel; the windows follow it. */
  public static void setLookAndFeel(String name) {
    CurrentLookAndFeel.setName(name);
    for (Iterator iter = menus.keySet().iterator(); iter.hasNext();)
      ((LookAndFeelMenu) iter.next()).updateSelection();
  }

  private void updateSelection() {
    metalItem.setSelected(CurrentLookAndFeel.currentIsMetal());
    windowsItem.setSelected(CurrentLookAndFeel.currentIsWindows());
  }

  private static class MetalCMI extends GCheckBoxMenuItem {
    MetalCMI(LookAndFeelMenu menu) {
      super(JtestGUIRB.getString("LookAndFeel.Metal"));
      setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, Event.CTRL_MASK));
    }

    protected void action() {
      LookAndFeelMenu.setLookAndFeel(CurrentLookAndFeel.METAL_NAME);
    }
  }

  /**
   * Weak keys let closed menus be collected without being removed; the values are unused.
   */
  private static WeakHashMap menus = new WeakHashMap();
  private GCheckBoxMenuItem metalItem;
  private GCheckBoxMenuItem windowsItem;
}
