/*
 * Dialog that collects search text and a match-case flag. Find Next, or Enter in the text field,
 * stores the trimmed text in _value without closing the dialog. Cancel, Escape or closing the
 * window clears _value and hides it. The caller reads getValue and matchCase. closeThis only hides
 * the dialog, so the same instance can be shown again with its text and checkbox state kept.
 */
package COM.ellelia.util;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Dialog that asks the user for the text to find.
 */
public class PSFindDialog extends JDialog implements ActionListener {

    private Frame _parent;
    private JTextField findTextField;
    private JButton findNextButton;
    private JButton cancelButton;

    private JCheckBox matchCaseCheckBox;
    /**
     * Latest search text: null before any search, after a cancel, or when the text is empty after
     * trimming.
     */
    private String _value;

    public PSFindDialog(Frame parent, boolean modal) {
        super(parent, JtestGUIRB.getString("JtestCommon.Find"), modal);
        _parent = parent;
        // The subcomponents are created first because layout and listeners use them, and pack
        // comes last so the size reflects them.
        findTextField = new FindTextField(this);
        findNextButton = new FindNextButton(this);
        cancelButton = new CancelButton(this);
        matchCaseCheckBox = new MatchCaseCB(this);

        layoutComponents();
        addListeners();
        pack();

        // Get "escape" action in order to close this dialog
        getRootPane().registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    public String getValue() {
        return _value;
    }

    private void layoutComponents() {

        Container c = getContentPane();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        c.setLayout(gb);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;

        // Row 0 holds the label in column 0 and the field in column 1; weightx 1 gives the field
        // the extra width.
        Util.setInsets(gbc.insets, 5, 5, 0, 5);
        Util.add(new PSJLabel(JtestGUIRB.getString("PSFindDialog.Find_what")), c, gb, gbc, 0, 0, 1, 1);
        gbc.weightx = 1D;
        Util.add(findTextField, c, gb, gbc, 1, 0, 1, 1);

        // The checkbox sits under the text field in column 1 at its natural size.
        gbc.fill = GridBagConstraints.NONE;
        Util.add(matchCaseCheckBox, c, gb, gbc, 1, 1, 1, 1);

        gbc.fill = GridBagConstraints.BOTH;
        Util.setInsets(gbc.insets, 0, 0, 0, 0);

        // The button panel spans both columns in row 2 with no insets.
        Util.add(createButtonPanel(), c, gb, gbc, 0, 2, 2, 1);
    }

    private JPanel createButtonPanel() {

        JPanel p = new JPanel();
        p.add(findNextButton);
        p.add(cancelButton);
        return p;
    }

    private void addListeners() {
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                doCancel();
            }
        });
    }

    /**
     * Every setLocation(int, int) call passes through here. A position such as (-30, 120) becomes
     * (0, 120), so the dialog never starts left of or above the screen origin.
     */
    public void setLocation(int x, int y) {
        // clamp negative coordinates to zero
        super.setLocation(
                x < 0 ? 0 : x,
                y < 0 ? 0 : y);
    }

    protected boolean matchCase() {
        return matchCaseCheckBox.isSelected();
    }

    /**
     * Does not close the dialog. Text such as "  " trims to empty and becomes null, just as after
     * a cancel.
     */
    protected void doFindNext() {
        _value = findTextField.getText().trim();
        if (_value.equals("")) {
            _value = null;
        }
    }

    final void doCancel() {
        _value = null;
        closeThis();
    }

    /**
     * Only the Escape key stroke registered in the constructor is routed to this listener, and any
     * event it gets cancels the dialog.
     */
    public void actionPerformed(ActionEvent evt) {
        doCancel();
    }

    public void closeThis() {
        // Hides without disposing, so fields and state remain for the next showThis.
        setVisible(false);
    }

    public void showThis() {
        setVisible(true);
    }

    /**
     * Twenty columns wide. Pressing Enter fires its action, which runs doFindNext just like the
     * button.
     */
    private static class FindTextField extends PSTextField implements ActionListener {

        private final PSFindDialog dialog;

        FindTextField(PSFindDialog dialog) {
            super(20);
            this.dialog = dialog;
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent evt) {
            dialog.doFindNext();
        }
    }

    private static class FindNextButton extends JButton implements ActionListener {
        private final PSFindDialog dialog;

        FindNextButton(PSFindDialog dialog) {
            super(JtestGUIRB.getString("PSFindDialog.Find_Next"));
            this.dialog = dialog;
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent evt) {
            dialog.doFindNext();
        }
    }

    private static class CancelButton extends JButton implements ActionListener {
        private final PSFindDialog dialog;

        CancelButton(PSFindDialog dialog) {
            super(JtestGUIRB.getString("JtestCommon.Cancel"));
            this.dialog = dialog;
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent evt) {
            dialog.doCancel();
        }
    }

    /**
     * Plain checkbox whose state is read through matchCase.
     */
    private static class MatchCaseCB extends JCheckBox {
        private final PSFindDialog dialog;

        MatchCaseCB(PSFindDialog dialog) {
            super(JtestGUIRB.getString("PSFindDialog.Match_case"));
            this.dialog = dialog;
        }
    }

    /**
     * Manual test harness showing a modal dialog over a frame that is never made visible.
     */
    public static void main(String[] arg) {
        Frame parent = new JFrame();
        PSFindDialog dialog = new PSFindDialog(parent, true);
        dialog.showThis();
    }

    private void verbose(String s) {
        Util.verbose("PSFindDialog", s);
    }
}
