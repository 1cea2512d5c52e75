/*
 * Groups the context-help font type and size submenus; persist saves both settings, and the size
 * goes through a static call because one value is shared by all size menus.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;

class HelpFontMenu extends GMenu
{
    HelpFontMenu() {
        super(JtestGUIRB.getString("UIPreferencesMenu.ContextHelpFont"));
        setMnemonic('o');
        fontSizeMenu = new HelpFontSizeMenu();
        fontTypeMenu = new HelpFontTypeMenu();
        add(fontTypeMenu);
        add(fontSizeMenu);
    }

    void persist(){
        HelpFontSizeMenu.persist();
        fontTypeMenu.persist();
    }

    private HelpFontSizeMenu fontSizeMenu;
    private HelpFontTypeMenu fontTypeMenu;
}
