/*
 * Menu whose title is read from the resource bundle under HelpMenu.Environment, with keyboard
 * mnemonic 'e'.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;

class EnvGMenu extends GMenu { 

  EnvGMenu () {
    super( JtestGUIRB.getString("HelpMenu.Environment"));
    setMnemonic( 'e' );
  }

}
