package COM.ellelia.util;

import java.awt.Frame;
import java.awt.Point;

import javax.swing.JOptionPane;

/**
 * Modal dialog that presents an error message to the user.
 */
public class ErrorMsgDialog extends MsgDialog {

    public ErrorMsgDialog(Frame parent, Object errorMsgIn, boolean iterative) {
        // A timeout of -1 keeps the dialog up until it is dismissed. The dialog is centered on the
        // parent.
        this(parent, null, errorMsgIn, -1, true, iterative);
    }

	ErrorMsgDialog(boolean onScreen, Frame parent, Object errorMsgIn) {
		// onScreen is passed through as the center flag.
		this(parent, null, errorMsgIn, -1, onScreen, true);
	}

    public ErrorMsgDialog(Frame parent, Object errorMsgIn) {
        this(parent, null, errorMsgIn, -1, true, true);
    }
    
	/**
	 * @param parent the frame that the dialog will be modal to
	 * @param errorMsgIn the msg to be displayed, if object is a String then it
	 *                   will be shown in the text area
	 * @param timeout the amount of time this message should be displayed; -1
	 *                for indefinite
	 */
	public ErrorMsgDialog(Frame parent, Object errorMsgIn, long timeout) {
	    this(parent, null, errorMsgIn, timeout, true, true);
	}
    
	/**
	 * @param parent the frame that the dialog will be modal to
	 * @param title of dialog
	 * @param errorMsgIn the msg to be displayed, if object is a String then it
	 *                   will be shown in the text area
	 * @param timeout the amount of time this message should be displayed; -1
	 *                for indefinite
	 * @param center center frame on parent
	 * @param iterative whether the msg dialog should be iterative
	 */
	public ErrorMsgDialog(Frame parent, String title, Object errorMsgIn, long timeout, boolean center, boolean iterative) {
		super(parent, title, errorMsgIn, timeout, center, iterative);
	}
	
	void showThisDialog() {
	    showThisDialog(null);
	}
    
	/**
	 * Sets the message type to error and calls MsgDialog's showThisDialog.
	 * @param location of the dialog
	 */
	public void showThisDialog(Point location) {
	    // The error type is set before super.showThisDialog displays the pane, and only when a
	    // pane exists.
	    if (optionPane != null) {
            optionPane.setMessageType(JOptionPane.ERROR_MESSAGE);
	    }
	    // Beeps before the dialog is shown. Beeping is on by default, and setBeep(false) silences
	    // it.
	    if (beepEnabled) {
	        Util.beep();
	    }

		super.showThisDialog(location);
	}
    protected void setBeep(boolean enable) {
        beepEnabled = enable;
    }
    private boolean beepEnabled = true;
} // End of class ErrorMsgDialog
