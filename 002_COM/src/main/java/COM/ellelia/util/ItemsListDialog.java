/*
 * Abstract dialog, modal by default, for editing a list of strings such as paths: a text field
 * with an optional Browse button, a list, and Add, Delete, Ok and Cancel buttons. Add, or Enter in
 * the field, trims the input, rejects duplicates, lets the subclass veto it through
 * addButton_action, then appends it and marks the dialog modified. Selecting an entry copies it
 * into the field so Delete can remove it. Ok and Cancel first offer to add typed but unlisted
 * input, and Cancel asks before discarding changes. Subclasses supply the browser through
 * createAndShowBrowser.
 */
package COM.ellelia.util;

import COM.ellelia.util.browser.FileChooser;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class ItemsListDialog extends JDialog {
  protected Frame _parent;
  /**
   * Shared by Add, Browse and list selection; its trimmed text is what gets added.
   */
  protected JTextField _inputTF = new JITextField(30); // user input
  private AddButton addButton;
  private JButton deleteButton = new DeleteButton(this), okButton = new OkButton(this),
                  cancelButton = new CancelButton(this), browseButton;
  private FileChooser fileChooser = new FileChooser();

  private boolean okPressed = false;
  private String _label;
  protected JLabel _labelL;  // description label
  protected DefaultListModel _listModel;
  protected JList _listL;
  private JScrollPane listScrollPane;

  private boolean browsable, useParentDir; //if true, browse will choose the file's parent
  /**
   * When set, Browse puts the chosen path into the field unchanged and ignores useParentDir.
   */
  private boolean classList = false;
  /**
   * Set by each successful add or delete; Cancel asks for confirmation only while it is true.
   */
  private boolean modified;

  /**
   * Defaults to a modal dialog that replaces a browsed file with its parent directory.
   */
  public ItemsListDialog (Frame parent, String title, String label, boolean browsable) {
    this(parent, title, label, browsable, true, true);
  }

  //------------------------------------------------------------
  public ItemsListDialog (Frame parent, String title, String label,
                          boolean browsable, boolean modal, boolean useParentDir) {
    super(parent, title, modal);
    this._parent = parent;
    this._label = label;
    this.browsable = browsable;
    this.useParentDir = useParentDir;

    // Order matters: layout and listeners use the add button, list, scroll pane and browse button
    // built here, and the list constructor creates _listModel. The other buttons already exist,
    // because field initialisers run before this body.
    createComponents();
    layoutComponents();
    addListeners();

    // Closing from the window frame goes through the listener to cancelPressed, so pending input
    // and unsaved changes are checked first.
    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    setLocation(desiredLocation());
    setResizable(true);
    pack();
  }

  public void setClassList (boolean set) {
    classList = set;
  }

  public void show () {
    // Both ways of showing shift the location so the dialog, at its current size, fits on screen
    // before it appears.
    setLocation(Util.adjustPointToFitScreen(getLocation(), getSize()));
    super.show();
  }

  public void setVisible (boolean visible) {
    if (visible) {
      setLocation(Util.adjustPointToFitScreen(getLocation(), getSize()));
    }
    super.setVisible(visible);
  }

  //============================================================
  private Point desiredLocation () {
    // getParent is the owner passed to super; an owner at (100, 80) gives (150, 130), and an owner
    // not on screen gives (50, 50).
    Component owner = getParent();
    Point ownerLocation = owner.isShowing() ? owner.getLocationOnScreen() :
                                              new Point(0, 0);
    return new Point(ownerLocation.x + 50, ownerLocation.y + 50);
  }

  //============================================================
  private void createComponents () {
    addButton = new AddButton(this, _parent);
    _listL = new PathList(this);
    listScrollPane = new PSJScrollPane(_listL);
    listScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    if (browsable) {
      browseButton = new BrowseButton(this);
    }
    // Ok button's Y is set in layoutComponents
  }

  //============================================================
  private void layoutComponents () {
    // Two-column grid: the label across row 0, the input (plus Browse) in row 1, the list in
    // column 0 over rows 2 to 5, and the buttons stacked in column 1 of those rows.
    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints contr = new GridBagConstraints();
    JPanel contentPane = new JPanel(gridBag);

    contr.anchor = GridBagConstraints.WEST;
    Util.setInsets(contr.insets, 5, 5, 0, 5);
    Util.add(_labelL = new PSJLabel(_label), contentPane,
             gridBag, contr, 0, 0, 2, 1);

    contr.weightx = 1;
    contr.fill = GridBagConstraints.HORIZONTAL;
    // Without Browse, the field spans both columns.
    if (browseButton == null) {
      Util.add(_inputTF, contentPane, gridBag, contr, 0, 1, 2, 1);
    } else {
      Util.add(_inputTF, contentPane, gridBag, contr, 0, 1, 1, 1);
      contr.weightx = 0;
      Util.add(browseButton, contentPane, gridBag, contr, 1, 1, 1, 1);
    }

    contr.weightx = 1;
    contr.weighty = 1;
    contr.fill = GridBagConstraints.BOTH;
    Util.setInsets(contr.insets, 5, 5, 5, 5);
    Util.add(listScrollPane, contentPane, gridBag, contr, 0, 2, 1, 4);

    contr.weightx = 0;
    contr.weighty = 0;
    contr.fill = GridBagConstraints.HORIZONTAL;
    Util.setInsets(contr.insets, 5, 5, 0, 5);
    contr.anchor = GridBagConstraints.EAST;
    Util.add(addButton, contentPane, gridBag, contr, 1, 2, 1, 1);
    Util.add(deleteButton, contentPane, gridBag, contr, 1, 3, 1, 1);

    contr.weighty = 1; // from here: push them down
    contr.anchor = GridBagConstraints.SOUTHEAST;
    Util.add(okButton, contentPane, gridBag, contr, 1, 4, 1, 1);
    contr.weighty = 0;
    Util.setInsets(contr.insets, 5, 5, 5, 5);
    Util.add(cancelButton, contentPane, gridBag, contr, 1, 5, 1, 1);

    setContentPane(contentPane);
  }

  //============================================================
  private void addListeners () {
    // Enter in the field fires the add button's handler, so it acts like pressing Add.
    _inputTF.addActionListener(addButton);

    addWindowListener(new WindowAdapter() {
      public void windowClosing (WindowEvent e) {
        cancelPressed();
      }
    });
  }
  
  //============================================================
  private boolean containsItem (String item) {
    // Exact, case-sensitive equals match, linear in the list size.
    for (int i = 0; i < _listModel.getSize(); i++) {
      if (_listModel.getElementAt(i).equals(item)) {
        return true;
      }
    }
    return false;
  }

  //============================================================
  //Ok button action
  public void doOkButtonIsPressed () {
    // If pending input was just added, the dialog stays open so the user sees the list before
    // pressing Ok again.
    if (addPendingInput()) {
      return;
    }

    okPressed = true;
    dispose();
  }

  //============================================================
  final void cancelPressed () {
    // As with Ok, adding pending input keeps the dialog open.
    if (addPendingInput()) {
      return;
    }
  
    okPressed = false;
    // Declining the confirmation keeps the dialog open with its changes.
    if (modified && !Util.confirm(_parent, "Do you really want to discard the changes?")) {
      return;
    }
    setVisible(false);
    dispose();
  }

  //============================================================
  private boolean addPendingInput () {
    // Returns true once the user agrees to add, even if addButton_action then rejects the input,
    // and the dialog stays open either way. Input that Util.isEmptyString rejects, or that is
    // already listed, needs no prompt.
    String input = _inputTF.getText().trim();
    if (Util.isEmptyString(input)) {
      return false;
    }
    if (containsItem(input)) {
      return false;
    }

    // prompt for adding input string to list
    String prompt = "The path \"" + input + "\"\n" +
                      "has not been added to the list.\n" +
                      "Do you want to add it?";
    if (Util.confirm(_parent, prompt)) {
      addInput();
      return true;
    } else {
      return false;
    }
  }

  //============================================================
  private static class AddButton extends JButton implements ActionListener {
    private final ItemsListDialog owner;

    AddButton (ItemsListDialog owner, Frame parent) {
      super(JtestGUIRB.getString("JtestCommon.Add"));
      this.owner = owner;
      addActionListener(this);
    }
  
    public void actionPerformed (ActionEvent e) {
      owner.addInput();
    }
  }

  //============================================================
  private void addInput () {
    // Example: "  /tmp/lib " is trimmed to "/tmp/lib"; if the list already holds it, an error
    // dialog is shown and nothing changes.
    String input = _inputTF.getText().trim();
    if (input.equals("")) {
      return;
    }
    if (containsItem(input)) {
      new ErrorMsgDialog(_parent, "\"" + input + "\" is already on the list");
      return;
    }
    // The subclass hook runs after the duplicate check; returning false leaves both the field and
    // the list untouched.
    if (!addButton_action(input)) {
      return;
    }
    
    _listModel.addElement(input);
    _inputTF.setText("");
    modified = true;
  }

  //overriden
  protected boolean addButton_action (String input) {
    return true;
  }

  //============================================================
  private static class PathList extends JList implements ListSelectionListener {
    private final ItemsListDialog owner;

    PathList (ItemsListDialog owner) {
      this.owner = owner;
      // The model is created here and stored on the owner, so _listModel exists only after
      // createComponents.
      owner._listModel = new DefaultListModel();
      setModel(owner._listModel);
      setBackground(Colors.standard);
      setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      setFixedCellHeight(16);
      setVisibleRowCount(10);
      addListSelectionListener(this);
    }
      
    public void valueChanged (ListSelectionEvent e) {
      // Skips intermediate events while the selection is still changing, so only the final value
      // is copied.
      if (e.getValueIsAdjusting()) {
        return;
      }
      owner._inputTF.setText((String)owner._listL.getSelectedValue());
    }
  }

  //============================================================
  protected String createAndShowBrowser () {
    // The default gives no path, and a browsable dialog that relies on it shows an error, so
    // Browse changes nothing.
    if (browsable) {
      new ErrorMsgDialog(_parent, new Throwable("You forgot to overide 'createAndShowBrowser' method"));
    }
    return null;
  }

  //============================================================
  private static class BrowseButton extends JButton implements ActionListener {
    private final ItemsListDialog owner;

    BrowseButton (ItemsListDialog owner) {
      super(JtestGUIRB.getString("JtestCommon.Browse"));
      this.owner = owner;
      addActionListener(this);
    }

    public void actionPerformed (ActionEvent e) {
      // A null path leaves the field unchanged.
      String path = owner.createAndShowBrowser();
      if (path == null) {
        return;
      }

      if (owner.classList) {
        owner._inputTF.setText(path);
        return;
      }
      
      // we have path selected
      File file = new File(path);
      // isDirectory is also false for a path that does not exist. Example: "/home/u/app.jar"
      // becomes "/home/u", while a bare name has no parent, gives null and leaves the field
      // unchanged.
      if (owner.useParentDir && !file.isDirectory()) {
        path = file.getParent();
      }
      if (path != null) {
        owner._inputTF.setText(path);
      }
    }
  }

  //============================================================
  private static class DeleteButton extends JButton implements ActionListener {
    private final ItemsListDialog owner;

    DeleteButton (ItemsListDialog owner) {
      super(JtestGUIRB.getString("JtestCommon.Delete"));
      this.owner = owner;
      addActionListener(this);
    }
  
    public void actionPerformed (ActionEvent e) {
      int selectedIndex = owner._listL.getSelectedIndex();
      // -1 means nothing is selected, so nothing is deleted.
      if (selectedIndex == -1) {
        return;
      }
  
      owner._listModel.removeElementAt(selectedIndex);
      // Clearing the field keeps the removed entry from being offered again as pending input by Ok
      // or Cancel.
      owner._inputTF.setText("");
      owner.modified = true;
    }
  }

  //============================================================
  private static class OkButton extends JButton implements ActionListener {
    private final ItemsListDialog owner;

    OkButton (ItemsListDialog owner) {
      super("Ok");
      this.owner = owner;
      addActionListener(this);
    }
  
    public void actionPerformed(ActionEvent e) {
      owner.doOkButtonIsPressed();
    }
  }

  //============================================================
  private static class CancelButton extends JButton implements ActionListener {
    private final ItemsListDialog owner;

    CancelButton (ItemsListDialog owner) {
      super(JtestGUIRB.getString("JtestCommon.Cancel"));
      this.owner = owner;
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
      owner.cancelPressed();
    }
  }
}
