/*
 * Package node grouping RuleN leaves and nested rule packages. It can switch every rule below it
 * on or off, and its second multiplicity counts the inactive rules in its subtree.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.GPopupMenu;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectPackage;

import java.awt.Frame;

import javax.swing.JPopupMenu;

class RuleNPackageN extends TreeObjectPackage {

  public static final long serialVersionUID = 2448732886661229297L;

  RuleNPackageN(String name) {
    super(name);
  }
  /**
   * Recurses into nested packages, so one call reaches every rule below this node. Other child
   * types go to Util.NYI.
   */
  void setAllActive(boolean value) {
    for (int i = 0, n = getChildCount(); i < n; ++i) {
      final TreeObject child = getChildAt(i);
      if (child instanceof RuleN)
        ((RuleN)child).setActive(value);
      else if (child instanceof RuleNPackageN)
        ((RuleNPackageN)child).setAllActive(value);
      else
        Util.NYI();
    }
  }
  protected boolean showMultiplicity2() {
    return true;
  }
  /**
   * Counts inactive direct rule children and adds each sub-package's stored count, so sub-package
   * counts must already be current. For example, two inactive rules plus a sub-package holding 3
   * give 5.
   */
  public void recalculateMultiplicity2() {
    int sum = 0;
    for (int i = 0, n = getChildCount(); i < n; ++i) {
      final TreeObject child = getChildAt(i);
      if (child instanceof RuleN) {
        if (!((RuleN)child).isActive())
          sum++;
      }
      else if (child instanceof RuleNPackageN) {
        sum += ((RuleNPackageN)child).getMultiplicity2();
      }
      else {
        Util.NYI(child.getClass().getName());
      }
    }
    setMultiplicity2(sum);
  }
  protected boolean shouldPrintChilds() {
    return false;
  }
  public JPopupMenu getPopupMenu() {
    final JPopupMenu menu = new GPopupMenu();
    final Frame parent = getParentFrame();
    // Both items act on the whole subtree through setAllActive.
    menu.add(new GMenuItem(JtestGUIRB.getString("JtestCommon.Enable_ALL"), parent, new Thread() {
      public void run() {
        setAllActive(true);
      }
    }));
    menu.add(new GMenuItem(JtestGUIRB.getString("JtestCommon.Disable_ALL"), parent, new Thread() {
      public void run() {
        setAllActive(false);
      }
    }));
    return menu;
  }
  /**
   * The help key is "BR_" followed by the package name, so package "NAMING" looks up "BR_NAMING".
   * A missing entry is passed to Util.NYI and null is returned.
   */
  protected String[] getHelp() {
    final String name = getName();
    final String id = "BR_" + name;
    final String[] help = ContextHelp.getHelp(id);
    if (help == null)
      Util.NYI(name);
    return help;
  }
}
