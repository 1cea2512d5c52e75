package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.PSColorChooserDialog;
import COM.ellelia.util.Util;

import javax.swing.JFrame;

/**
 * UI Preferences -> "Title Background...": chooses the background color of
 * the title bars of the panels; it is kept for the next start.
 */
class ChangeTitleBackgroundMI extends GMenuItem {

  ChangeTitleBackgroundMI() {
    super("Title Background...");
    setMnemonic('t');
  }

  protected void action() {
    JFrame frame = Util.getParentJFrame(this);
    if (frame == null) {
      frame = Main.getVisibleUI();
    }
    PSColorChooserDialog.showDialog(frame);
  }
}
