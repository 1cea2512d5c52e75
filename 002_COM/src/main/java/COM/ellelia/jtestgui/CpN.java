/*
 * Represents the "-cp" classpath option in a parameter tree: editing opens a CpUI list dialog on
 * the current text and stores its result, while non-global nodes start as "$PARENT" and can reach
 * the parent parameter set's own "-cp" node.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.JTextFieldP;

/**
 * Classpath Option
 */
class CpN extends Classpath0N {
  public static final long serialVersionUID = 5273356648465231710L;

  CpN(ParmsN parmsN) {
    super(parmsN, "-cp");
    if ( !(parmsN instanceof GlobalParmsN) ) { setText("$PARENT"); }
  }

  public void edit() {
    edit(null);
  }

  void edit(String initialSelection) {
    setHighlighted(true);

    String value
      = new CpUI(getGTree().getFrame(),
                 getText(),
                 "Classpath List for \"-cp\" option",
                 this,
                 initialSelection).getList();
    // A null dialog result is stored as an empty string.
    if (value != null) {setValue(value);}
    else               {setValue("");} // empty value, not null text
  }

  public JTextFieldP getParentJTextFieldP() {
    ParmsN parent = _pN.getParentParmsN();
    if (parent == null) { return null; }
    return parent.getCommonN().getJavaLikeParametersN().getCpN();
  }

  protected String[] getHelp() { return HelpText.prependClasspathWithNotes; }
}
