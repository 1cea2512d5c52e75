/*
 * Dialog for entering a file location: a text field with a Browse button above a row of OK and
 * Cancel. Browse opens a FileChooser and copies the chosen file's absolute path into the field; OK
 * records acceptance and Cancel only hides the dialog. Callers show the dialog, then read
 * getFileLocation and isOKPressed once it is hidden. In the default non-modal form show returns at
 * once, so these values only settle after the user acts.
 */
package COM.ellelia.util;

import COM.ellelia.util.browser.FileChooser;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileBrowser extends JDialog {

    /**
     * Created by createInputPanel during construction; the accessors and BrowseButton all read or
     * write this one field.
     */
    private InputField inputField;

    /**
     * Set only by OKButton; nothing in this class clears it again after it turns true.
     */
    private boolean okPressed;


    /**
     * Delegates with an empty title and, through the next constructor, a non-modal dialog.
     */
    public FileBrowser (Frame parent) {
        this(parent, "");
    }

    public FileBrowser (Frame parent, String title) {
        this(parent, title, false);
    }

    public FileBrowser (Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        //  State:
        okPressed = false;
        //  Layout
        Container panel = getContentPane();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor  = GridBagConstraints.CENTER;
        gbc.fill    = GridBagConstraints.BOTH;
        gbc.gridx   = 0;
        // RELATIVE rows stack the input panel above the button panel in add order; weightx 1.0
        // lets both stretch to the dialog width.
        gbc.gridy   = GridBagConstraints.RELATIVE;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        panel.add(createInputPanel(), gbc);
        panel.add(createButtonPanel(), gbc);
    }

//-----------------------------------------------------------------
//  Information
//-----------------------------------------------------------------

    public String getFileLocation() { 
        return inputField.getText();
    }

    public void setFileLocation (String string) {
        inputField.setText(string);
    }

    /**
     * False until OK is pressed; Cancel or closing the window leaves it unchanged.
     */
    public boolean isOKPressed() {
        return okPressed;
    }

//-----------------------------------------------------------------
//  Panels
//-----------------------------------------------------------------

    private JPanel createInputPanel() {
        inputField = new InputField(this);
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor  = GridBagConstraints.CENTER;
        gbc.fill    = GridBagConstraints.HORIZONTAL;
        gbc.gridx   = GridBagConstraints.RELATIVE;
        gbc.gridy   = 0;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets  = new Insets(5,5,5,5);
        panel.add(inputField, gbc);
        // After the field is added, the shared constraints switch to no fill and zero weight, so
        // the Browse button keeps its natural size while the field takes all spare width.
        gbc.fill    = GridBagConstraints.NONE;
        gbc.weightx = 0.0;
        panel.add(new BrowseButton(this), gbc);
        return panel;
    }

    private JPanel createButtonPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor  = GridBagConstraints.CENTER;
        gbc.fill    = GridBagConstraints.NONE;
        gbc.gridx   = GridBagConstraints.RELATIVE;
        gbc.gridy   = 0;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        // Wider horizontal insets (10 each side) space OK and Cancel apart; with no weight both
        // stay centred at natural size.
        gbc.insets  = new Insets(5,10,5,10);
        panel.add(new OKButton(this), gbc);
        panel.add(new CancelButton(this), gbc);
        return panel;
    }

//-----------------------------------------------------------------
//  Main
//-----------------------------------------------------------------

    public static void main (String[] argv) {
        JFrame frame = new JFrame("FileBrowser Test Case");
        frame.setSize(300,200);
        frame.setLocation(100,100);
        frame.show();
        FileBrowser browser = new FileBrowser(frame);
        browser.pack();
        browser.setLocation(200,200);
        // The dialog is non-modal here, so show returns at once and main ends without reading the
        // result.
        browser.show();
    }

//-----------------------------------------------------------------
//  InputField
//-----------------------------------------------------------------

    private static class InputField extends JTextField {
        private final FileBrowser fileBrowser;
        InputField (FileBrowser fb) {
            super();
            fileBrowser = fb;
        }
    }


//-----------------------------------------------------------------
//  Buttons
//-----------------------------------------------------------------

    private static class CancelButton extends JButton implements ActionListener {
        private final FileBrowser fileBrowser;
        CancelButton (FileBrowser fb) {
            super("Cancel");
            fileBrowser = fb;
            addActionListener(this);
        }
        /**
         * Hides without touching okPressed, so an earlier OK still reads as accepted.
         */
        public void actionPerformed (ActionEvent e) {
            fileBrowser.setVisible(false);
        }
    }

    private static class OKButton extends JButton implements ActionListener {
        private final FileBrowser fileBrowser;
        OKButton (FileBrowser fb) {
            super("OK");
            fileBrowser = fb;
            addActionListener(this);
        }
        public void actionPerformed (ActionEvent e) {
            // The flag is written before hiding, so code reacting to the hide already sees true.
            fileBrowser.okPressed = true;
            fileBrowser.setVisible(false);
        }
    }

    private static class BrowseButton extends JButton implements ActionListener {
        private final FileBrowser fileBrowser;
        BrowseButton (FileBrowser fb) {
            super("Browse");
            fileBrowser = fb;
            addActionListener(this);
        }
        public void actionPerformed (ActionEvent e) {
            FileChooser chooser = new FileChooser();
            int what = JFileChooser.CUSTOM_DIALOG;
            String approveButtonText = "";
            int status = chooser.showDialog(fileBrowser, what, approveButtonText);
            // Any outcome other than approval, such as cancel or error, leaves the field
            // untouched.
            if(status != JFileChooser.APPROVE_OPTION){
                return;
            }
            File file = chooser.getSelectedFile();
            // The absolute path replaces whatever the user had typed.
            fileBrowser.inputField.setText(file.getAbsolutePath());
        }
    }


}
