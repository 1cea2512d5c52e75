/*
 * Classpath node for the -Xbootclasspath option; nodes other than the global one start as $PARENT
 * and inherit from the parent params node's matching field.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.JTextFieldP;

class XBootclasspathN extends Classpath0N  {
  public static final long serialVersionUID = -1;

  XBootclasspathN(ParmsN pN) {
    super(pN,"-Xbootclasspath");
    if (!(pN instanceof GlobalParmsN)) {
      setText("$PARENT");
    }
  }

  public void edit() {
    setHighlighted(true);
    String newCPath = new XBootclasspathUI(
      getGTree().getFrame(),
      getText(),
      "Classpath List for \"-Xbootclasspath\" option",
      this).getList();
    // A null from the list dialog clears the value rather than keeping the old text.
    if(newCPath!=null)
      setValue(newCPath);
    else {
      setValue(""); // ie., set to empty string
    }
  }

  public JTextFieldP getParentJTextFieldP() {
    ParmsN pN = _pN.getParentParmsN();
    if (pN == null) return null;
    return pN.getCommonN().getJavaLikeParametersN().getXBootclasspathN();
  }
}
