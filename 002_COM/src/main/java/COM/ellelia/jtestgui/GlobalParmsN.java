/*
 * Holds the single global test parameters object, loaded lazily from a .gtp file whose path comes
 * from the command-line option or else from persisted settings. getInstance reads that file, exits
 * the tool if it holds some other parameters type, and creates fresh parameters when nothing was
 * read. A newly created object is persisted; if that call returns non-null, the path setting is
 * reset to the default location and the object is persisted again.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Persist;
import COM.ellelia.util.Util;

import java.io.File;

public class GlobalParmsN extends ParmsN
{
  private static int _recurGetInstance;
  private static GlobalParmsN _instance;
  public static GlobalParmsN getInstance()
  {
    // Calls that arrive while the instance is still being built get null instead of recursing; the
    // counter is decremented once setup finishes.
    if (_instance == null) {
      // Avoid endless recursion
      if (_recurGetInstance++ > 0)
        return null;

      String gtpPath = getGtpPath();
      ParmsN tempParmsN = JScripts.readParmsN(gtpPath);
      if (tempParmsN != null && !(tempParmsN instanceof GlobalParmsN)) {
        new ErrorMsgDialog(null, "Not a valid .gtp file: "+gtpPath);
        Main.exitTool(1);
      }
      _instance = (GlobalParmsN)tempParmsN;
      boolean firstGtpCreation = false;
      if (_instance == null) {
        _instance = new GlobalParmsN();
        firstGtpCreation = true;
      }

      WorkingDirN workingDirN = _instance.getCommonN().getWorkingDirN();
      // When the check returns a non-null value, the current working directory is stored in place
      // of the saved one.
      if (workingDirN.checkMeAction0(false) != null)
        workingDirN.setValue(Util.getCWD());

      if (firstGtpCreation && _instance.persist() != null) {
        Persist.putString("jtest.gtp.path", DEFAULT_PERSIST_PATH);
        _instance.setPath(getGtpPath());
        _instance.persist();
      }
      _recurGetInstance--;
    }

    return _instance;
  }

  static void updateUI()
  {
    if (_instance != null) {
      _instance.confirmSave(Main.getVisibleUI());
    }
  }

  protected String getDisplayName()
  {
    return JtestGUIRB.getString("JtestCommon.GlobalTestParameters")+": "+getPath();
  }

  private static String getGtpPath()
  {
    // The command-line option wins; without it the persisted path is used, which defaults to
    // jtest.gtp in the persist directory.
    String path = LineModeOptions.getGtp();
    if (path == null)
      return Persist.getString("jtest.gtp.path", DEFAULT_PERSIST_PATH);
    return path;
  }

  private static final String DEFAULT_PERSIST_PATH = JB.persistDir()+File.separator+"jtest.gtp";

  private GlobalParmsN()
  {
    setPath(getGtpPath());
  }

  public ParmsN getParentParmsN(){ return null; }

  public static final long serialVersionUID = 1L;
}
