package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.UIO;
import COM.ellelia.util.Util;

import java.io.File;

/**
 * CTP Root Dir
 */
class CtpRootN extends ParmsTFN {
  private static final long serialVersionUID = -5685246906817899496L;
  CtpRootN(ParmsN parmsN) {
    super(parmsN, JtestGUIRB.getString("DirectoriesN.ClassTestParametersRoot"));
    setText("$DEFAULT");
  }

  /** "$DEFAULT" -> <project dir>/jtest/<project basename>/ctp */
  public String getValue() {
    return resolveDefault(super.getValue());
  }

  private String resolveDefault(String value0) {
    String value = value0;
    if (value0.equals("$DEFAULT")) {
      String projName   = _pN.getPath();
      String projParent = Util.dirname(projName);
      if (!projParent.endsWith(File.separator)) { projParent += File.separator; }
      value = projParent+"jtest"+File.separator+Util.basename(projName)
              +File.separator+"ctp";
    }
    return value;
  }

  /** Handle the change in default CTP Root dir if there is existing CTP */
  public void goingToUpdateText(String value0) {
    String value1 = resolveDefault(_pN.replaceVars(value0));
    String value  = getValue();

    // No changes or nothing to do if "$JAVA_FILE"
    if (value.equals(value1))    return;
    if (value1.equals("$JAVA_FILE")) return;
    // No need to copy if there is no CTP to copy
    if (!UIO.hasFiles(value, ".ctp")) return;
    // Move "*.ctp" from old to new dir
    if (Util.confirm
        (getParentFrame(),
         "Do you want to move the current \"Class Test Parameter\" files from:\n"+
         "\""+value+"\"\n"+"to:\n"+"\""+value1+"\"?"))
          {UIO.mvdir(value, value1, ".ctp"); }
  }

  protected boolean putBrowseButton() {return true;}

  protected String[] getHelp() { return HelpText.ctpDirectoryHelp; }
}
