package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;

/**
 * The "Options" menu of both windows: UI Preferences and Configuration
 * Options; what they set is kept when the program ends.
 */
class JOptionsMenu extends GMenu {
  private UIPreferencesMenu uiPreferencesMenu;
  private ConfigurationOptionsMenu configurationOptionsMenu;

  JOptionsMenu(BasicUI ui) {
    super(JtestGUIRB.getString("JtestCommon.Options"));
    setMnemonic('o');
    add(uiPreferencesMenu = new UIPreferencesMenu(ui));
    add(configurationOptionsMenu = new ConfigurationOptionsMenu(ui));
  }

  void persist() {
    uiPreferencesMenu.persist();
    configurationOptionsMenu.persist();
    DefaultResultsLoadingMenu.persist();
  }
}
