/*
 * Gathers the user-interface preference submenus into one menu and saves their settings when
 * persist is called. Items appear in the order they are added.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.LookAndFeelMenu;
import COM.ellelia.util.Util;

import javax.swing.JFrame;

class UIPreferencesMenu extends GMenu {
  private HelpFontMenu _helpFontMenu;
  private ChangeTitleBackgroundMI _changeTitleBackgroundMI;
  private NotionOfWorkingMenu _notionOfWorkingMenu;
  private StartingUIMenu _startingUIMenu;

  UIPreferencesMenu(JFrame jFrame) {
    super(JtestGUIRB.getString("UIPreferencesMenu.UIPreferences"));
    setMnemonic('u');
    _helpFontMenu = new HelpFontMenu();
    _changeTitleBackgroundMI = new ChangeTitleBackgroundMI();
    // On Unix, the title background item stays in the menu but is disabled.
    if (Util.archIsUnix()) {
      _changeTitleBackgroundMI.setEnabled(false);
    }
    _notionOfWorkingMenu = new NotionOfWorkingMenu(jFrame);
    add(_startingUIMenu = new StartingUIMenu(jFrame));
    add(new LookAndFeelMenu(jFrame));
    add(_changeTitleBackgroundMI);
    add(_notionOfWorkingMenu);
    add(_helpFontMenu);
  }

  /**
   * Only the help font, notion-of-working and starting UI menus save state here. The look-and-feel
   * menu and the title background item are not asked to.
   */
  void persist() {
    _helpFontMenu.persist();
    if (_notionOfWorkingMenu != null)
      _notionOfWorkingMenu.persist();
    _startingUIMenu.persist();
  }
}
