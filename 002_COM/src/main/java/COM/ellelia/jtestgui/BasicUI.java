package COM.ellelia.jtestgui;

import COM.ellelia.util.JCollapsablePanelsFrame;

/**
 * What the two main windows share, the Class Testing UI (JtestUI) and the
 * Project Testing UI (JTestAllUI): a frame of collapsable panels with a
 * status panel (JCollapsablePanelsFrame._statusPanel), a menu bar whose
 * Session menu holds an "Open Recent" list, and test parameters that must be
 * saved before others are opened.
 */
public abstract class BasicUI extends JCollapsablePanelsFrame {

  BasicUI(String title, boolean resizable) {
    super(title, resizable);
  }

  /** @return null if the current test parameters may be replaced
      (saved or not changed), otherwise why not */
  abstract String confirmSave();

  abstract OpenRecentMenu getOpenRecentMenu();

  abstract SessionMenu getSessionMenu();

  abstract TestMenu getTestMenu();

  abstract ViewMenu getViewMenu();

  public abstract boolean isRunning();
}
