/*
 * Builds an AWT dialog that shows the LassoEdit's current file name and directory and asks to
 * confirm saving there. Four labels each take a full row, then OK and Cancel share the last row.
 * OK calls lassoEdit.saveFile with that directory and name; Cancel calls lassoEdit.showSaveDialog.
 * Both buttons then dispose this dialog, and closing the window disposes it too.
 */
package COM.ellelia.util;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class SaveDialog
    extends Dialog 
    implements ActionListener,
               WindowListener {

    /*
     * Dialog box asking to confirm saving the file in its current directory.
     */

    public SaveDialog (LassoEdit parent, String title, boolean modal) {
        super (parent, title, modal);
        this.lassoEdit = parent;

        addWindowListener (this);

        setFont (new Font ("Dialog", Font.PLAIN, 12));
        GridBagLayout     gridBag    = new GridBagLayout ();
        GridBagConstraints constraints  = new GridBagConstraints ();
        setLayout (gridBag);

        // Add label with message.

        saveLabel = new Label ("Save file as");
        // REMAINDER ends the row after each component, so the four labels stack vertically;
        // weightx 1.0 lets them share extra width.
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        Util.setInsets (constraints.insets, 0, 0, 0, 0);
        constraints.weightx = 1.0;
        gridBag.setConstraints (saveLabel, constraints);
        add (saveLabel);

        // The parent's fileName and directory are read once here, so later changes to them do not
        // show in the open dialog.
        fileNameLabel = new Label (lassoEdit.fileName);
        gridBag.setConstraints (fileNameLabel, constraints);
        add (fileNameLabel);

        // Add directory label
        directoryLabel = new Label ("in directory");
        gridBag.setConstraints (directoryLabel, constraints);
        add (directoryLabel);

        // Add directory name label
        directoryNameLabel = new Label (lassoEdit.directory);
        gridBag.setConstraints (directoryNameLabel, constraints);
        add (directoryNameLabel);

        // Add OK button.

        okButton = new Button ("OK");
        okButton.addActionListener (this);
        // RELATIVE places OK next to last in its row, and Cancel's REMAINDER below completes that
        // same row; weighty 1.0 gives this row the extra height.
        constraints.gridwidth = GridBagConstraints.RELATIVE;
        constraints.weighty   = 1.0;
        gridBag.setConstraints (okButton, constraints);
        add (okButton);

        // Add Cancel button.

        cancelButton = new Button (JtestGUIRB.getString ("JtestCommon.Cancel"));
        cancelButton.addActionListener (this);
        constraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBag.setConstraints (cancelButton, constraints);
        add (cancelButton);

        // Final layout; set size.

        validate ();
        pack ();
        // setSize after pack replaces the packed size with a fixed 350 by 150.
        setSize (350, 150);
    }


    // ActionListener Interface

    public void actionPerformed (ActionEvent e) {
        if (e.getSource () == okButton) {
            lassoEdit.saveFile (lassoEdit.directory, lassoEdit.fileName);
            dispose ();
        }
        if (e.getSource () == cancelButton) {
            lassoEdit.showSaveDialog ();
            dispose ();
        }
        
    }

    // WindowListener Interface

    public void windowActivated   (WindowEvent e) {}
    public void windowClosed      (WindowEvent e) {}
    /**
     * Closing the window only disposes it, so neither saveFile nor showSaveDialog runs.
     */
    public void windowClosing     (WindowEvent e) { dispose (); }
    public void windowDeactivated (WindowEvent e) {}
    public void windowDeiconified (WindowEvent e) {}
    public void windowIconified   (WindowEvent e) {}
    public void windowOpened      (WindowEvent e) {}


    private LassoEdit lassoEdit;

    private Label 
        saveLabel,
        fileNameLabel,
        directoryLabel,
        directoryNameLabel;
    private Button okButton;
    private Button cancelButton;

} // SaveDialog
