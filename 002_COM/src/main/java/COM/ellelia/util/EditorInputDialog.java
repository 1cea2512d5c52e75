/*
 * Shows a modal Editor Preferences dialog that wraps an EditorPanel and adds OK, Cancel and Set
 * Default buttons below it. Each button and the window's close box are routed to the panel's doOk,
 * doCancel or doSetDefault. The panel disposes this dialog when it finishes, which ends the
 * blocking setVisible(true) call in the constructor. The constructor must build the components
 * before wiring listeners and laying out, because both steps read the button and panel fields.
 */
package COM.ellelia.util;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

class EditorInputDialog extends JDialog
        implements ActionListener {
    EditorInputDialog(Frame parent) {
        // Modal, so the setVisible(true) at the end of this constructor blocks until the panel
        // disposes the dialog.
        super(parent, "Editor Preferences", true);
        _parent = parent;
        initComponents();
        addListeners();
        layoutComponents();
        pack();
        setLocation(desiredLocation());
        _parent.repaint();   // to erase the window
        setVisible(true);
    }


    //------------------------------------------------------------------------
    private void addListeners() {
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the window counts as Cancel, so no edits are saved.
                editorPanel.doCancel();
            }
        });
 
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        setDefaultButton.addActionListener(this);
    }
    
    //------------------------------------------------------------------------
    public void actionPerformed(ActionEvent e) {
        Object btn = e.getSource();
        // Any source other than the three buttons is reported in an error dialog over the parent
        // rather than ignored.
        if (btn instanceof JButton) {
            if (btn == okButton) {
                editorPanel.doOk();
            } else if (btn == cancelButton) {
                editorPanel.doCancel();
            } else if (btn == setDefaultButton) {
                editorPanel.doSetDefault();
            } else
                // should not be here. 
                new ErrorMsgDialog(_parent, "ActionEvent from invalid button: "
                                   + btn);
        } else {
            new ErrorMsgDialog(_parent, "Wrong src: "+ btn);
        }        
    }
        
    /**
     * Places the dialog 60 pixels right of and 40 below the parent's screen corner, so a parent at
     * (100, 200) gives (160, 240); an invisible parent is treated as being at (0, 0), giving (60,
     * 40).
     */
    private Point desiredLocation() {
        Point parentLoc;
        
        if (_parent.isVisible())
            parentLoc = _parent.getLocationOnScreen();
        else
            parentLoc = new Point(0, 0);

        return new Point(parentLoc.x + 60, parentLoc.y + 40);
    }
    
    private JPanel buttonPanel() {
        JPanel pnl = new JPanel();
        pnl.add(okButton);
        pnl.add(cancelButton);
        pnl.add(setDefaultButton);
        return pnl;
    }

    private void initComponents() {        
        okButton = new JButton(JtestGUIRB.getString("EditorMI.ok"));
        cancelButton = new JButton(JtestGUIRB.getString("EditorMI.Cancel"));
        setDefaultButton = new JButton(JtestGUIRB.getString("EditorMI.Set_Default"));
        // The panel receives this dialog so its closeThis can dispose it.
        editorPanel = new EditorPanel(_parent, this);
    }
    
    private void layoutComponents() {
        Container cp = getContentPane();
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        cp.setLayout(layout);
        Util.setInsets(gbc.insets, 5, 5, 0, 5);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridx = 0;
        // RELATIVE rows stack the editor panel and then the button panel in one column, each
        // stretched to the full width.
        gbc.gridy = GridBagConstraints.RELATIVE;
        gbc.weightx = 1.0;
        cp.add(editorPanel, gbc);
        gbc.insets.top = 5;
        cp.add(buttonPanel(), gbc);
    }
    
    private JButton okButton;
    private JButton cancelButton;
    private JButton setDefaultButton;
    EditorPanel editorPanel;

    private Frame _parent;

} // end of class EditorInputDialog
