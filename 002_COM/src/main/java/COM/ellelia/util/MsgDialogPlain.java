package COM.ellelia.util;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

/**
 * Message dialog without an icon.
 */
public class MsgDialogPlain extends MsgDialog {

    public MsgDialogPlain(Frame parent, String title, String msg, boolean beep) {
        super(parent, title, msg, beep);
    }

	/**
	 * Sets the message type to plain and calls MsgDialog's showThisDialog.
	 * @param location of the dialog
	 */
    public void showThisDialog(Point location) {
        // The type is set on every call, before the base class shows the dialog, so the dialog
        // shows no icon.
        optionPane.setMessageType(JOptionPane.PLAIN_MESSAGE);
        super.showThisDialog(location);
    }
}
