package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.Colors;
import COM.ellelia.util.JStringTitleLabel;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.browser.FileOpener;
import COM.ellelia.util.browser.ParaFileFilter;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The panel of the Test Parameters of the Class Testing UI: the class to
 * test, typed or browsed to as a .class file.  What is typed goes at once to
 * the test parameters the window shows; the collapsed title of the panel
 * shows it too.
 */
abstract class JParametersUI
    extends JPanel
    implements ActionListener, DocumentListener {

  protected Parameters _parameters;

  private JtestUI _jtestUI;
  private boolean readOnly;
  private JTextField classNameField;
  private JButton browseButton;
  private JStringTitleLabel classNameLabel;
  private boolean settingClassName;

  /** @param readOnly true if the class cannot be changed here */
  JParametersUI(JtestUI jtestUI, boolean readOnly) {
    _jtestUI = jtestUI;
    this.readOnly = readOnly;
    setBackground(Colors.standard);
    classNameField = new JTextField(40);
    classNameField.addActionListener(this);
    classNameField.getDocument().addDocumentListener(this);
    browseButton = new JButton(JtestGUIRB.getString("JtestCommon.Browse"));
    browseButton.addActionListener(this);
    classNameLabel = new JStringTitleLabel("", JLabel.LEFT);

    GridBagLayout lm = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    setLayout(lm);
    c.anchor = GridBagConstraints.WEST;
    Util.setInsets(c.insets, 4, 4, 4, 4);
    Util.add(new JLabel("Class:"), this, lm, c, 0, 0, 1, 1);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    Util.add(classNameField, this, lm, c, 1, 0, 1, 1);
    c.fill = GridBagConstraints.NONE;
    c.weightx = 0.0;
    Util.add(browseButton, this, lm, c, 2, 0, 1, 1);
    setEditable(true);
  }

  /** @return the label of the collapsed title, showing the class name */
  JStringTitleLabel getClassNameLabel() {
    return classNameLabel;
  }

  void setParameters(Parameters parameters) {
    _parameters = parameters;
    setClassName(parameters.getClassName());
  }

  void resetParameters() {
    setClassName("");
    updateParameters();
  }

  /** copies what the panel shows into the parameters */
  void updateParameters() {
    if (_parameters != null) {
      _parameters.setClassName(getClassName());
    }
  }

  void validateParameters() throws IllegalParameterException {
    if (!isReady()) {
      throw new IllegalParameterException("Please enter the class to test");
    }
  }

  /** @return true if a class to test is given */
  boolean isReady() {
    String className = getClassName();
    return className.length() > 0 && !className.equals(ParmsN.TIP_CTUI);
  }

  void reset() {
    setEditable(true);
  }

  String getClassName() {
    return classNameField.getText().trim();
  }

  void setClassName(String className) {
    settingClassName = true;
    classNameField.setText(className == null ? "" : className);
    settingClassName = false;
    classNameLabel.setText(getClassName());
  }

  public void setEnabled(boolean b) {
    super.setEnabled(b);
    classNameField.setEnabled(b);
    browseButton.setEnabled(b && !readOnly);
  }

  void setEditable(boolean b) {
    classNameField.setEditable(b && !readOnly);
    browseButton.setEnabled(b && !readOnly && isEnabled());
  }

  /** the test ended: the class can be changed again */
  void setStopped() {
    setEditable(true);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == browseButton) {
      browse();
    }
    else {
      classNameChanged();
    }
  }

  public void insertUpdate(DocumentEvent e) {
    classNameChanged();
  }

  public void removeUpdate(DocumentEvent e) {
    classNameChanged();
  }

  public void changedUpdate(DocumentEvent e) {
  }

  private void classNameChanged() {
    if (settingClassName) {
      return;
    }
    classNameLabel.setText(getClassName());
    ClassParmsN cpN = _jtestUI.getClassParmsN0();
    if (cpN != null && !getClassName().equals(cpN.getClassName())) {
      cpN.setClassName(getClassName());
    }
    _jtestUI.updateEnabledState();
  }

  /** takes the class of a .class file, and the folder its package starts
      in as classpath */
  private void browse() {
    FileOpener opener = new FileOpener(_jtestUI, "Select the .class file of the class to test");
    opener.setFileFilter(ParaFileFilter.CLASS_FILTER);
    String path = opener.showBrowser();
    if (path == null) {
      return;
    }
    String className;
    try {
      className = new ClassFile(path).getClassName();
    }
    catch (IOException e) {
      Util.error("Cannot read \"" + path + "\": " + e.getMessage());
      return;
    }
    File root = new File(path).getParentFile();
    for (int i = className.indexOf('.'); i != -1; i = className.indexOf('.', i + 1)) {
      root = root.getParentFile();
    }
    classNameField.setText(className);
    ClassParmsN cpN = _jtestUI.getClassParmsN0();
    if (cpN != null && root != null) {
      cpN.addClasspath(root.getPath());
    }
  }
}
