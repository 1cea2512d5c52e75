/*
 * A modal dialog that asks for an installation directory, through a text field, a Browse button
 * that opens a file chooser, and an OK button. The answer is kept in a static field, so every
 * instance shares it. A new dialog shows the last accepted answer as its starting text. Enter in
 * the field and OK both store the field's text and dispose of the dialog. Closing the window
 * clears the answer to null, so a caller that reads getTarget after the modal dialog returns can
 * tell an accepted location from a cancelled one.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.browser.FileChooser;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class JB_jtestD extends JDialog {
  /**
   * Two rows (set in buildUI): the label on top, and the field with its buttons below.
   */
  private GridLayout contentLayout = new GridLayout();
  private JPanel labelPanel = new JPanel();
  private JPanel mainPanel = new JPanel();
  private JLabel locationLabel = new JLabel();
  private JTextField locationField = new JTextField();
  private GridLayout labelLayout = new GridLayout();
  private JPanel fieldPanel = new JPanel();
  private GridLayout fieldLayout = new GridLayout();
  private JPanel buttonPanel = new JPanel();
  private BorderLayout buttonLayout = new BorderLayout();
  private BorderLayout mainLayout = new BorderLayout();
  private JButton browseButton = new JButton();
  private JButton okButton = new JButton();
  private JPanel spacerPanel = new JPanel();
  private Frame _parent;

  /**
   * Static, so it outlives each dialog and is shared by all of them: null means nothing chosen
   * yet, or the last dialog was closed.
   */
  private static String _target = null;

  JB_jtestD(Frame parent) {
    // Modal, so showing the dialog blocks the caller until one of the handlers calls dispose; only
    // then does getTarget hold the result.
    super(parent, "", true);
    _parent = parent;
    // Window events must be enabled so that processWindowEvent sees WINDOW_CLOSING even when no
    // window listener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      buildUI();
    }
    catch (Exception e) {
      // A failure while building is only printed, so the dialog can still appear with some parts
      // missing.
      e.printStackTrace();
    }
  }

  private void buildUI() throws Exception {
    contentLayout.setRows(2);
    contentLayout.setVgap(4);
    contentLayout.setHgap(4);
    mainPanel.setLayout(mainLayout);
    labelPanel.setLayout(labelLayout);
    locationLabel.setText("Location of JBuilder2 Installation:");
    // With no earlier answer the field starts with a fixed default path; otherwise it starts with
    // the last answer.
    if (_target == null) {
      locationField.setText("C:\\JBuilder2");
    }
    else {
      locationField.setText(_target);
    }
    // Pressing Enter in the field accepts it exactly as OK does.
    locationField.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            acceptLocation(e);
          }
        });
    fieldPanel.setPreferredSize(new Dimension(71, 19));
    fieldPanel.setMinimumSize(new Dimension(71, 19));
    // A preferred height of 0 leaves the row height to the layout; only the 150-pixel width
    // matters here.
    buttonPanel.setPreferredSize(new Dimension(150, 0));
    browseButton.setText("I757");
    // setLabel sets the same button text as setText, so the caption actually shown is this later
    // value.
    browseButton.setLabel("Browse...");
    browseButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            browse(e);
          }
        });
    okButton.setText("I758");
    // As with Browse, this later call decides the caption shown.
    okButton.setLabel("OK");
    okButton.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            okPressed(e);
          }
        });
    spacerPanel.setPreferredSize(new Dimension(15, 10));
    buttonPanel.setLayout(buttonLayout);
    fieldPanel.setLayout(fieldLayout);
    getContentPane().setLayout(contentLayout);
    setSize(new Dimension(353, 75));
    getContentPane().add(labelPanel, null);
    labelPanel.add(locationLabel, null);
    getContentPane().add(mainPanel, null);
    mainPanel.add(fieldPanel, BorderLayout.CENTER);
    fieldPanel.add(locationField, null);
    mainPanel.add(buttonPanel, BorderLayout.EAST);
    buttonPanel.add(browseButton, BorderLayout.CENTER);
    buttonPanel.add(okButton, BorderLayout.EAST);
    buttonPanel.add(spacerPanel, BorderLayout.WEST);

    // Placed last, after setSize and all components are added, so the position is computed for the
    // dialog at its final size.
    setLocation(Util.inTheMiddleOfScreen(this));
  }

  // Overridden so closing the window discards the location
  protected void processWindowEvent(WindowEvent e) {
    // The default handling runs first. Clearing the static answer then makes getTarget return null
    // after the dialog is closed from its frame.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      _target = null;
      dispose();
    }
  }

  private void acceptLocation(ActionEvent e) {
    _target = locationField.getText();
    dispose();
  }

  private void browse(ActionEvent e) {
    FileChooser chooser = new FileChooser();
    // Only a result of 0 is acted on; any other result leaves the field and the stored answer as
    // they were.
    if (chooser.showDialog(_parent, 2, null) == 0) {
      File f = chooser.getSelectedFile();
      Object path = null;
      if ( (f == null)) {
        return;
      }
      String newlocation = f.getAbsolutePath();
      locationField.setText(newlocation);
      // The answer is stored at once but the dialog stays open. OK or Enter later reads the field
      // again, so edits made after browsing still win.
      _target = newlocation;
    }
  }

  private void okPressed(ActionEvent e) {
    // The field is read rather than the stored value, so typed text replaces anything chosen
    // through Browse.
    _target = locationField.getText();
    dispose();
  }

  /**
   * Reads the shared static value. It is only meaningful once the modal dialog has returned.
   */
  String getTarget() {
    return _target;
  }
}
