/*
 * Shows a modal AWT dialog with a text field and Find and Cancel buttons, and fills the field with
 * an initial string when one is given. Pressing Find, or Enter in the field, copies the field text
 * into a static string and hides the dialog. Cancel stores an empty string and disposes the
 * dialog. Because the dialog is modal, a caller's show blocks until one of these happens, and
 * getString then reads the result. The string is static, so every instance shares one value.
 */
package COM.ellelia.util;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JTextField;

class FindDialog extends Dialog implements ActionListener,WindowListener {

    public FindDialog(LassoEdit frame, String title, String initialString) {
        super(frame, title, true);

        addWindowListener(this);
        java.awt.Font f = new java.awt.Font ("Monospaced", java.awt.Font.PLAIN,10);
        setFont(f);

        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        Insets insets = new Insets(4,4,4,4);

        setLayout(gbl);

        findLabel = new Label("Find:");

        findField = new JITextField(30);
        if (initialString!=null) {
            findField.setText(initialString);
        }
        findField.addActionListener(this);
        findButton = new Button(JtestGUIRB.getString("JtestCommon.Find"));
        findButton.addActionListener(this);
        cancelButton = new Button(JtestGUIRB.getString("JtestCommon.Cancel"));
        cancelButton.addActionListener(this);

        // The label spans two rows at the top left. The field fills the rest of the first row, and
        // the two buttons share the second row, anchored to the bottom right.
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.gridheight = 2;
        gbc.insets = insets;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbl.setConstraints(findLabel,gbc);
        add(findLabel);

        gbc.gridheight = 1;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbl.setConstraints(findField,gbc);
        add(findField);

        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        gbc.gridwidth = 1;
        gbl.setConstraints(findButton,gbc);
        add(findButton);

        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 0.0;
        gbl.setConstraints(cancelButton,gbc);
        add(cancelButton);

        validate();
        pack();

        // This fixed size replaces the size pack just computed, and the dialog cannot be resized
        // afterwards.
        setSize(370,100);

        setResizable(false);
    }

    public String getString() { return _string; }

    public void actionPerformed(ActionEvent e) {
        if ( (e.getSource() == findButton) || (e.getSource() == findField) ) {
            _string = findField.getText();
            // The dialog is hidden rather than disposed, so the same instance can be shown again.
            setVisible(false);
        }
        if (e.getSource() == cancelButton) {
            _string="";
            dispose();
        }
    }
    public void windowActivated(WindowEvent event) {}
    public void windowClosed(WindowEvent event) {}
    /**
     * Closing the window disposes the dialog without writing the string, so getString keeps
     * whatever value was stored earlier.
     */
    public void windowClosing(WindowEvent event) { dispose(); }
    public void windowDeactivated(WindowEvent event) {}
    public void windowDeiconified(WindowEvent event) {}
    public void windowIconified(WindowEvent event) {}
    public void windowOpened(WindowEvent event) {}

    private Label findLabel;
    private JTextField findField;
    private Button findButton;
    private Button cancelButton;

    static private String _string;
}
