package COM.ellelia.util;

import java.awt.Frame;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.Timer;

/**
 * Dialog that presents a message to the user, with an OK button and,
 * when <code>showCB()</code> says so, a "do not show again" check box.
 */
public class MsgDialog extends JDialog {

    public MsgDialog(Frame parent, Object msgIn) {
        // These constructors show the dialog at once, with no timeout and centred on the parent.
        this(parent, null, msgIn, -1, true, true);
    }

    public MsgDialog(Frame parent, String title, Object msgIn) {
        this(parent, title, msgIn, -1, true, true);
    }

    /**
     * @param beep whether to beep when the message shows
     */
    public MsgDialog(Frame parent, String title, Object msgIn, boolean beep) {
        this(parent, title, msgIn, -1, true, true);
        if (beep) {
            Util.beep();
        }
    }

	/**
	 * @param parent the frame that the dialog will be modal to
	 * @param title of dialog
	 * @param msgIn the msg to be displayed, if object is a String then it
	 *              will be shown in the text area
	 * @param timeout the amount of time this message should be displayed; -1
	 *                for indefinite, 0 until the program closes it (not modal)
	 * @param center center frame on parent
	 * @param iterative whether the dialog is shown (and waited for) right away
	 */
    public MsgDialog(Frame parent, String title, Object msgIn, long timeout, boolean center, boolean iterative) {
        // Modal unless timeout is 0; a missing title becomes "Jtest".
        super(parent, title == null ? "Jtest" : title, timeout != 0);
        _timeout = timeout;
        _center = center;
        Object message = msgIn;
        if (msgIn instanceof String) {
            JTextArea area = new JTextArea((String)msgIn);
            area.setEditable(false);
            area.setOpaque(false);
            message = area;
            // Over 20 lines the text is held to 20 rows by 60 columns inside a scroll pane, so a
            // 35-line message scrolls.
            if (area.getLineCount() > 20) {
                area.setRows(20);
                area.setColumns(60);
                message = new JScrollPane(area);
            }
        }
        // showCB and messageCB run during construction, before a subclass's own fields are set, so
        // overrides must not depend on them.
        if (showCB()) {
            _cb = new JCheckBox(messageCB());
            // An array makes the option pane stack the message above the check box.
            message = new Object[] {message, _cb};
        }
        optionPane = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE);
        optionPane.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Closes on a value change, such as pressing OK, only while visible.
                if (isVisible() && JOptionPane.VALUE_PROPERTY.equals(e.getPropertyName()))
                    closeThisDialog();
            }
        });
        setContentPane(optionPane);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // In line mode showThisDialog returns at once, so constructors that show the dialog never
        // wait.
        if (IsLineMode.get()) { // line mode: the message is printed, no dialog waits (as GOptionPane does)
            System.out.println("DIALOG: " + msgIn);
        }
        if (iterative) {
            showThisDialog(null);
        }
    }

    /**
     * Shows the dialog at the given location, centred on its parent
     * when there is none.
     */
    public void showThisDialog(Point location) {
        if (IsLineMode.get()) {
            return;
        }
        pack();
        // An explicit location wins, then the owner when centring and it is showing, else the
        // screen centre.
        if (location != null)
            setLocation(location);
        else if (_center && getOwner() != null && getOwner().isShowing())
            setLocationRelativeTo(getOwner());
        else
            Util.centerWindow(this);
        // The one-shot timer starts before setVisible, because a modal setVisible does not return
        // until the dialog closes; the delay is in milliseconds.
        if (_timeout > 0) {
            Timer timer = new Timer((int)_timeout, new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    closeThisDialog();
                }
            });
            timer.setRepeats(false);
            timer.start();
        }
        setVisible(true);
    }

    public void closeThisDialog() {
        // Reached from OK, the timer or the program; disposing releases the window.
        setVisible(false);
        dispose();
    }

    public boolean doNotShowNextTime() {
        // False when the dialog has no check box.
        return _cb != null && _cb.isSelected();
    }

    /** Whether the dialog shows the "do not show again" check box. */
    protected boolean showCB() {
        return false;
    }

    /** The label of the "do not show again" check box. */
    protected String messageCB() {
        return "Do not show this message again";
    }

    /** The option pane holding the message. */
    protected JOptionPane optionPane;
    private JCheckBox _cb;
    private long _timeout;
    private boolean _center;
}
