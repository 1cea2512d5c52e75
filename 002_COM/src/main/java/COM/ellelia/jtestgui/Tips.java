/*
 * Decides whether and where a tip dialog appears, and keeps at most one tip open through the
 * static _lastTip. Each tip's hide flag is stored in Persist under PREFIX plus its key, and a
 * global deactivate-all flag is stored beside them. The static initializer sets the global flag to
 * true each time the class loads. Until the Reactivate All item clears it, show returns null.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Persist;
import COM.ellelia.util.Util;

import java.awt.Frame;
import java.awt.Point;
import java.util.Enumeration;

class Tips {
  private static final String PREFIX = "Tip_";
  private static final String DEACTIVATE_ALL_KEY = "jtest.tip.deactivate.all";

  static {
    // This runs once per class load, so tips start deactivated in every session.
    Persist.putBoolean(DEACTIVATE_ALL_KEY, true);
  }

  private static Tip _lastTip;

  static Tip show(Frame parent, String key) {
    return show(parent, key, null);
  }

  static Tip show(Frame parent, String key, Point relLocationOnScreen) {
    // The checks run in this order: no-GUI mode, the global flag, the per-tip flag, then parent
    // visibility. Any failed check returns null and leaves _lastTip unchanged.
    if (LineModeOptions.isNoGuiMode())
      return null;
      
    verbose("show: "+key);
    
    if (Persist.getBoolean(DEACTIVATE_ALL_KEY))
      return null;

    if (Persist.getBoolean(persistKey(key)))
      return null;

    if (!parent.isShowing())
      return null;

    // getLocationOnScreen needs a parent that is showing, and the isShowing check above ensures
    // that.
    Point loc = desiredLocation(parent, relLocationOnScreen);

    if (_lastTip != null) {
      verbose("show: _lastTip: closeThisDialog = "+_lastTip);
      // Closing the previous tip also saves its checkbox state through Tip.closeThisDialog.
      _lastTip.closeThisDialog();
    }

    Tip tip = new Tip(parent, key);
    tip.showThisDialog(loc);
    _lastTip = tip;

    return tip;
  }

  static String persistKey(String key) {
    return PREFIX+key;
  }

  static Point defaultLocation() {
    return new Point(210, 0);
  }

  private static Point desiredLocation(Frame parent, Point relLocationOnScreen) {
    Point p = parent.getLocationOnScreen();
    if (relLocationOnScreen == null) {
      // The default offset depends on the parent type. For example, a JtestUI frame at (50, 40)
      // places its tip at (210, 230).
      if (parent instanceof JtestUI)
        relLocationOnScreen = new Point(160, 190);
      else if (parent instanceof JTestAllUI)
        relLocationOnScreen = new Point(120, 220);
      else
        relLocationOnScreen = new Point(100, 50);
    }
    return new Point(p.x+relLocationOnScreen.x, p.y+relLocationOnScreen.y);
  }

  static GMenu getMenu() {
    return new TipsMenu();
  }

  private static class TipsMenu extends GMenu {
    TipsMenu() {
      super(JtestGUIRB.getString("Tips.Tips"));
      setMnemonic('p');
      add(new ReactivateAllMI());
      add(new DeactivateAllMI());
    }

    protected String[] getHelp() {
      return getHelp("TipsMenu");
    }
  }

  private static class ReactivateAllMI extends GMenuItem {
    ReactivateAllMI() {
      super(JtestGUIRB.getString("Tips.ReactivateAll"));
      setMnemonic('v');
    }
    protected void action() {
      reactivateAll();
    }
  }
  
  private static class DeactivateAllMI extends GMenuItem {
    DeactivateAllMI() {
      super(JtestGUIRB.getString("Tips.DeactivateAll"));
      setMnemonic('d');
    }
    protected void action() {
      // Sets only the global flag. Per-tip flags stay as they are.
      Persist.putBoolean(DEACTIVATE_ALL_KEY, true);
    }
  }

  /**
   * Clears the global flag first. If Persist returns no key enumeration, only the global flag ends
   * up cleared.
   */
  private static void reactivateAll() {
    Persist.putBoolean(DEACTIVATE_ALL_KEY, false);
    Enumeration e = Persist.keys();
    if (e == null)
      return;
    while (e.hasMoreElements()) {
      String key = (String)e.nextElement();
      // Only keys that start with PREFIX are reset, so other persisted settings are left alone.
      if (key.startsWith(PREFIX))
        Persist.putBoolean(key, false);
    }
  }

  static void verbose(String s) {
    Util.verbose(JtestGUIRB.getString("Tips.Tips"), s);
  }
}
