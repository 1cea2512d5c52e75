/*
 * A class-level parameters panel built on JParametersUI. It starts with a fresh ClassParameters
 * holding an empty name and the default iteration count. getParameters copies the edited values in
 * and validates them before returning them.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.DefaultVal;

class JClassParametersUI
    extends JParametersUI {
//**************************************************************************

  JClassParametersUI(JtestUI jtestUI) {
    super(jtestUI, false);
    initParameters();
  }

  void setParameters(Parameters p) {
    // The cast makes any Parameters other than ClassParameters fail here with ClassCastException.
    super.setParameters( (ClassParameters) p);
  }


  public void setEnabled(boolean b) {
    if (Main.isReadOnly()) { // read-only mode keeps the panel disabled
      b = false;
    }
    super.setEnabled(b);
  }

  void resetParameters() {
    super.resetParameters();
  }

  void validateParameters() throws IllegalParameterException {
    super.validateParameters();
  }

  ClassParameters getParameters() throws IllegalParameterException {
    // The UI values are copied into _parameters before validation, so validation checks what the
    // user edited; an invalid value throws before anything is returned.
    super.updateParameters();
    validateParameters();

    return (ClassParameters) _parameters;
  }

  void initParameters() {
    setParameters(new ClassParameters("", DefaultVal.getIterationNum()) );
    // In read-only mode the overridden setEnabled forces false, so this call leaves the panel
    // disabled.
    if (!isEnabled()) {
      setEnabled(true);
    }
  }

}
