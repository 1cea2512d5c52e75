/*
 * Input node for the implicit "THIS" object, with an empty name, a fixed label and hidden
 * multiplicity.
 */
package COM.ellelia.jtestgui;

/*
 * "THIS" object input
 */

class DefaultThisP extends ArgAutoP {
  public static final long serialVersionUID = -1568655814763800257L;
  private RestrictedMethodInputsP _parent;
  DefaultThisP(ClassParmsN topParmsN, String leafClassName, RestrictedMethodInputsP parent) {
    super(topParmsN, "", leafClassName);
    _parent = parent;
  }

  public String toString() { return("\"THIS\" object"); }

  protected boolean showMultiplicity() { return false; }

  public void setNeedsCompilation(boolean b) {
    getCompilator().setNeedsCompilation(b);
    // Only a true flag goes up to the parent; clearing it stays local.
    if (b) _parent.setNeedsCompilation(b);
  }
}
