/*
 * Shows one help tip in a message dialog with a checkbox. When the dialog closes, the checkbox
 * state is stored under the tip's persisted key, and Tips reads that key before it shows the tip
 * again.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.Persist;
import COM.ellelia.util.Util;

import java.awt.Frame;

class Tip extends MsgDialog {
  private String _key;

  Tip(Frame frame, String key) {
    super(frame, "Tip", buildMessage(key), 0L, false, false);
    _key = key;
  }

  public void closeThisDialog() {
    super.closeThisDialog();
    // This is written on every close, so the stored flag always matches the checkbox as the user
    // last left it.
    Persist.putBoolean(Tips.persistKey(_key), doNotShowNextTime());
    Tips.verbose("Tip.closeThisDialog: "+_key);
  }

  protected boolean showCB() {
    return true;
  }

  protected String messageCB() {
    return JtestGUIRB.getString("JtestCommon.Do_not_show_this_tip_in_the_future");
  }

  private static String buildMessage(String key) {
    // The help text is looked up under "Tip" followed by the key, and padding spaces and a newline
    // are added after it.
    return Util.toString(ContextHelp.getHelp("Tip"+key))+"      \n";
  }
}
