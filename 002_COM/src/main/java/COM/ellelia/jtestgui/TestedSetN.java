/*
 * Holds the "Tested Set" includes list for a parameter node, starting as a package placeholder on
 * global nodes and "$PARENT" elsewhere. On read, class nodes swap the package placeholder for
 * their own package prefix; editing goes through a dialog, and the parent node's matching field is
 * exposed for linking.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.CF;
import COM.ellelia.util.UString;
import COM.ellelia.util.tree.JTextFieldP;

class TestedSetN extends ParmsTFN {
  /**
   * Placeholder token that getValue replaces, only for class nodes.
   */
  static final String PACKAGE = "$PACKAGE";

  static public final long serialVersionUID = -1L;

  TestedSetN(ParmsN pN) {
    super(pN, "\"Tested Set\" Includes");

    if (pN instanceof GlobalParmsN)
      setText(PACKAGE);
    else
      setText("$PARENT");
  }

  public String getValue() {
    String value = super.getValue();
    if (_pN instanceof ClassParmsN) {
      String className = ((ClassParmsN)_pN).getClassName();
      String package_ = CF.packagePart(className);
      String prefix;
      if (package_ == null)
        prefix = "<unnamed>";
      else
        prefix = package_ + '.';
      value = UString.replace(value, PACKAGE, prefix);
    }
    return value;
  }

  public void edit() {
    setHighlighted(true);
    String s = new TestedSetUI(getGTree().getFrame(), getText(), "Tested Set", this).getList();
    // A null result from the dialog clears the field instead of keeping the previous text.
    if (s != null)
      setText(s);
    else
      setText("");
  }

  public JTextFieldP getParentJTextFieldP() {
    ParmsN parent = _pN.getParentParmsN();
    // Without a parent node there is no field to link to.
    if (parent == null)
      return null;
    return parent.getExecutionN().getNewStubsN().getTestedSetN();
  }
}
