package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JCollapsablePanelsFrame;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;

/**
* The license menu item
*
*/
class LicenseMI extends GMenuItem {

    // -- Private fields -------------------------------------------------

    private JCollapsablePanelsFrame frame;

    // -- Construction ---------------------------------------------------

    /**
    * Displays the current Jtest license.
    */
    LicenseMI(JCollapsablePanelsFrame frame) {
        super(JtestGUIRB.getString("HelpMenu.License"), frame);
        setMnemonic('l');
        this.frame = frame;
    }

    // -- Protected methods ----------------------------------------------

    /**
    * Shows the Jtest license dialog box
    */
    protected void action() {
        JtestLicense.createAndShow(frame);
    }
}
