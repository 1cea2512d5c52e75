/*
 * Starts Jtest either as a GUI or in line mode, and keeps the Class Testing UI (jtestUI) and the
 * optional Project Testing UI (jtestAllUI) as static state for the whole package. main0 builds
 * both windows on the main thread. It then picks which window to show from the command-line
 * parameters, the persisted last choice or a default, and runs any given test parameters through
 * JScripts and line mode. The hide methods close a window only after its parameters, and the
 * global parameters when no other window stays open, confirm saving; a non-null confirmation
 * message stops the close. The last UI shown and the last class and project parameter paths are
 * persisted so the next start can restore them.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.in.IDE;
import COM.ellelia.util.CurrentIDE;
import COM.ellelia.util.JFrameWithIcon;
import COM.ellelia.util.JLog;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.JtestOptions;
import COM.ellelia.util.Options;
import COM.ellelia.util.Persist;
import COM.ellelia.util.ShutdownHookThread;
import COM.ellelia.util.UMisc;
import COM.ellelia.util.Util;

public class Main {
  private static JtestUI jtestUI;
  private static JTestAllUI jtestAllUI;
  /**
   * Working directory, read once in main0 and returned by getCwd; null until main0 runs.
   */
  private static String cwd;

  /**
   * Persist keys: the path of the last project parameters, the path of the last titled class
   * parameters, and which UI was shown last (one of the UI_ values below).
   */
  private static final String LAST_PTP_KEY = "jtest.last.ptp";
  private static final String LAST_CTP_KEY = "jtest.last.ctp";
  private static final String LAST_UI_KEY = "jtest.last.ui";

  /**
   * Values stored under LAST_UI_KEY. main0 shows the project UI only for UI_JTEST_ALL, so
   * UI_OTHER, written when both windows closed together, falls back to the class UI.
   */
  private static final int UI_JTEST = 1;
  private static final int UI_JTEST_ALL = 2;
  private static final int UI_OTHER = 3;

  /**
   * Set by setJtestAPI; exitTool notifies it before exiting the VM.
   */
  private static JtestAPI jtestAPI;
  private static IDE ide;

  /**
   * InternalError gets its own handler because a missing X11 display shows up as one. Any other
   * throwable is only printed, so main returns instead of rethrowing.
   */
  public static void main(String[] args) {
    try {
      main0(args, true);
    } catch (InternalError e) {
      handleInternalError(e);
    } catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Returns false when no version is stored, and stores nothing in that case. Otherwise it stores
   * the running version and returns true only if that differs from the stored one.
   */
  private static boolean checkJtestVersionChanged(){
    String jtestVerInCache = Persist.getString("JTEST_VERSION");
    String jtestVer = JtestLicense.jtestVersion();
    if(jtestVerInCache == null)
      return false;

    boolean ret = !jtestVerInCache.equals(jtestVer);
    Persist.putString("JTEST_VERSION", jtestVer);
    return ret;
  }

  private static void handleInternalError(InternalError e){
    String msg = e.getMessage();

    if((msg.indexOf("Can't connect to X11 window server using '") != -1)){
      System.err.println(e.toString());

      // The search starts at index 5 to skip the apostrophe of "Can't" (index 3) and find the
      // quote that opens the display name. For a message ending "using 'myhost' as ..." i1 and i2
      // enclose "myhost"; an empty name '' returns early.
      int i1 = msg.indexOf("'", 5);

      if(i1 == -1)  return;

      int i2 = msg.indexOf("'", i1 + 1);

      if(i2 == -1 || (i1 + 1 == i2))  return;

      String display = msg.substring(i1 + 1, i2);

      if(null == display) return;

      // Exactly ":0.0" gets a request to set DISPLAY. A name like "myhost" without ":0.0" gets the
      // hint DISPLAY=myhost:0.0, and a name like "myhost:0.0" gets no hint at all.
      if(display.equals(":0.0")){
        System.err.println();
        System.err.print("Please set DISPLAY environmental variable");
        System.err.println(" before running Jtest.");
        System.err.println();
        return;
      }
      if(-1 == display.indexOf(":0.0")){
        System.err.println();
        System.err.print("The value of DISPLAY environmental ");
        System.err.print("variable shall end with ':0.0' ");
        System.err.println("or the like.");
        System.err.println("Please set DISPLAY="+display+":0.0");
        System.err.println();
      }
    }
    else
      e.printStackTrace();
  }

  /**
   * With allowGui false, neither main window is made visible, but the license dialog may still
   * appear and any test parameters are still run.
   */
  static void main0(final String [] args, boolean allowGui) {
    JtestUI.startUp(args);

    Options.setDefaultOptionsObject(JtestOptions.instance());
    JFrameWithIcon.setDefaultIcon(Util.getJtestIcon());
    Runtime runtime = Runtime.getRuntime();
    if (UMisc.isJdk13OrHigher()) {
      // Shutdown hook is invoked when the VM is shutting down.
      // There can be any nummber of shutdown hooks, and they
      // get invoked concurrently.  Order not defined.
      //
      // A shutdown hook is just an initialized but
      // unstarted thread.
      //
      // A hook is registered by calling
      //   Runtime.addShutdownHook(Thread hook);
      // A registered hook may be deregistered by calling
      //   Runtime.removeShutdownHook(Thread hook);
      // These shuold be the same object, not just equivalent.
      runtime.addShutdownHook(new ShutdownHookThread("Shutdown Hook Thread"));
    }
    cwd = Util.getCWD();
    Util.deleteDiagnosticsFile();
    // Command-line parameters, if any: AgentParmsN means project testing and ClassParmsN means
    // class testing. Only the AgentParmsN case is passed on as ptp to the project UI.
    ParmsN agentParms = LineModeOptions.getParms();
    AgentParmsN ptp = null;
    if (agentParms instanceof AgentParmsN)
      ptp = (AgentParmsN)agentParms;
    checkJtestVersionChanged();

    // Create both ui's from the main thread
    createJtestUI();
    // Must come after createJtestUI, because the project UI is built around the existing class UI.
    createJtestAllUI(ptp);
    boolean lineMode = LineModeOptions.isLineMode();
    if (!lineMode) {
      if (agentParms instanceof ClassParmsN) {
        jtestUI.addToOpenRecent((ClassParmsN)agentParms);
      } else if (jtestAllUI != null) {
        if (agentParms instanceof AgentParmsN)
          jtestAllUI.addOpenRecent((AgentParmsN)agentParms);
      }
      boolean showAllUI;
      // Explicit parameters decide the window. Otherwise the persisted LAST_UI_KEY (default
      // UI_JTEST) decides when the last UI is to be reopened, and the configured starting UI
      // decides in all other cases.
      if (agentParms != null) {
        showAllUI = agentParms instanceof AgentParmsN;
      } else if (StartingUIMenu.isLastUIVisible()) {
        int uiChoice = Persist.getInt(LAST_UI_KEY,UI_JTEST);
        showAllUI = (uiChoice == UI_JTEST_ALL);
      }
      // else show default UI
      else {
        showAllUI = !StartingUIMenu.isClassTestingUI();
      }
      if (LineModeOptions.isGuiMode() && allowGui) {
        // The project UI is null when the license lacks the project option, so the class UI is the
        // fallback.
        if (showAllUI && jtestAllUI != null)
          jtestAllUI.setVisible(true);
        else {
          jtestUI.setVisible(true);
          if (!(agentParms instanceof ClassParmsN))
            jtestUI.showInitial();
        }
      }
      // show the license dialog
      if (JtestLicense.isShown())
        JtestLicense.makeVisible();
    }
    JtestUI.shutdown();

    JtestUI.initialize();
    startMemoryDiagnostics();

    if(LineModeOptions.isGuiMode())
    {
	    new COM.ellelia.jtestgui.CheckMemoryUsageThread().start();
    }

    RunOnlyInfo.setRunOnlyFlag(LineModeOptions.getRunOnly());

    if (agentParms != null) {
      if (agentParms instanceof AgentParmsN) {
        // Project parameters without the project-testing license: the user is pointed to a
        // representative and the class UI is shown, but the scripts below still run.
        if (!JtestLicense._optionProjectUI) {
          Util.contactRepresentative(null,"\"Project Testing\"");
          showJtestUI(jtestUI);
        }
      }
      // Elapsed time is the difference of two Util.currentTime readings. It is logged as seconds
      // only when timings are on and no log file is set.
      int start = Util.currentTime();
      JScripts.run(agentParms, !LineModeOptions.load());
      jtestUI.waitFor();
      int elapsed = Util.currentTime() - start;
      if (LineModeOptions.isTimings() && LineModeOptions.getLogFile() == null) {
        JLog log = jtestUI.getLog();
        log.log("");
        log.log("jtestgui: Elapsed time: " + elapsed + " seconds", 0);
      }
    }

    if (lineMode)
      LineMode.run();

    // A rules documentation directory given on the command line makes the built-in rules write
    // their documentation there.
    String rulesDocDir = LineModeOptions. drd();
    if (rulesDocDir != null)
      GlobalParmsN.getInstance().getRulesParametersN().getBuiltinRulesN().dumpRulesDocumentation(rulesDocDir);

    if (LineModeOptions.isNoGuiMode())
      showJtestUI(jtestUI);
  }

  private static void createJtestUI() {
    jtestUI = new JtestUI(false);
  }

  /** Creates the Class Testing UI if there is none yet: the source window finds sources through it. */
  static void ensureInitialized() {
    if (jtestUI == null)
      createJtestUI();
  }

  /**
   * Only a license with the project option creates this UI. Without command-line project
   * parameters it starts from a fresh AgentParmsN and shows its initial view.
   */
  private static void createJtestAllUI(AgentParmsN ptp) {
    if (JtestLicense._optionProjectUI) {
      // If a projectTestingParms hasn't been specified via the command line,
      // show the initial one
      boolean initial = ptp == null;
      if (ptp == null) {
        ptp = new AgentParmsN();
      }

      // Create the jtestAllUI.
      jtestAllUI = new JTestAllUI(jtestUI, ptp);
      if (initial) {
        jtestAllUI.showInitial();
      }
    }
  }

  /**
   * Setting JTEST_DIAGNOSTICS_MEMORY=ON starts a thread that prints memory usage every 10000 ms
   * (10 s) until the VM exits; any other value, or no variable, starts nothing.
   */
  private static void startMemoryDiagnostics() {
    String jMem = Util.getenv("JTEST_DIAGNOSTICS_MEMORY");
    if (jMem != null && jMem.equals("ON")) {
      final int SLEEP = 10000;
      Thread t = new Thread() {
        public void run() {
          for(;;) {
            Util.showMemoryUsage();
            Util.sleep(SLEEP);
          }
        }
      };
      t.start();
    }
  }

  /**
   * Precondition: the project UI exists; jtestAllUI is null when the license has no project
   * option.
   */
  static void bringJtestAllToFront() {
    // Bring the jtestAllUI to the front
    jtestAllUI.bringToFront();
  }

  static void bringJtestToFront() {
    // Bring the jtestUI to the front
    jtestUI.bringToFront();
  }

  static boolean isJtestAllRunning() {
    if (jtestAllUI != null) {
      return jtestAllUI.isRunning();
    }
    return false;
  }

  /**
   * Closes both windows and falls back to the class UI. It stops first when the visible project UI
   * holds parameters with a non-empty path, or when the global parameters return a message. Both
   * hide calls run even if the first is refused, and the class UI is reshown only when neither
   * returns a message. When both windows were visible, UI_OTHER is recorded so the next start does
   * not reopen the project UI.
   */
  static void exitIfNothingOpen(BasicUI anyBasicUI) {
    verbose("exitIfNothingOpen");
    if (isJtestAllUIVisible()) {
      String allUIPath = jtestAllUI.getParmsN().getPath();
      if (!Util.isEmptyString (allUIPath))
        return;
    }
    String globalParmsExitMessage = getGlobalParmsMessage(anyBasicUI);
    if (globalParmsExitMessage != null)
      return;
    boolean switchFromJtestAll = isJtestUIVisible() && isJtestAllUIVisible();
    String jMsg = hideJtestUI(false);
    String juMsg = hideJtestAllUI(false);
    if (Util.isEmptyString(jMsg) && Util.isEmptyString(juMsg)) {
      if (switchFromJtestAll) {
        Persist.putInt(LAST_UI_KEY, UI_OTHER);
      }
      showJtestUI (anyBasicUI);
    }
  }

  /**
   * The API is told before System.exit, since no code after that call runs.
   */
  static void exitTool(int status) {
    if (jtestAPI != null)
      jtestAPI.toolExits();
    System.exit(status);
  }

  static void hideJtestUI() {
    hideJtestUI(true);
  }

  static void hideJtestAllUI() {
    hideJtestAllUI(true);
  }

  /**
   * Returns null when confirmSave lets the close go ahead; callers treat any other value as a
   * reason to abort.
   */
  private static String getGlobalParmsMessage(BasicUI anyBasicUI) {
    GlobalParmsN globalParms = GlobalParmsN.getInstance();
    String globalParmsMessage = globalParms.confirmSave(anyBasicUI);
    return globalParmsMessage;
  }

  /**
   * Closes the class UI in a fixed order. First its class parameters are confirmed, then the
   * global ones, but only when the project UI is hidden, since an open project UI still uses them.
   * Then UI_JTEST is recorded, a titled class parameters path is saved and the project UI's runner
   * is released. Returns the first non-null message, leaving the window open, or null on success;
   * with show true and no visible project UI, the class UI is shown again.
   */
  private static String hideJtestUI(boolean show) {
    verbose("hideJtestUI");
    ParmsN cptp = jtestUI.getClassParmsN();
    if (cptp != null) {
      String cptpMessage = cptp.confirmSave (jtestUI);
      if (cptpMessage != null)
        return cptpMessage;
    }
    boolean isJtestAllUIVisible = jtestAllUI != null && jtestAllUI.isVisible();
    if (!isJtestAllUIVisible) {
      String globalParmsExitMessage = getGlobalParmsMessage(jtestUI);
      if (globalParmsExitMessage != null)
        return globalParmsExitMessage;
    }
    if (jtestUI.isVisible()) {
      Persist.putInt(LAST_UI_KEY, UI_JTEST);
      jtestUI.setVisible(false);
    }
    ClassParmsN ctp = jtestUI.getClassParmsN0();
    if (ctp != null && !ctp.isUntitled())
      Persist.putString(LAST_CTP_KEY, ctp.getPath());
    if (show && !isJtestAllUIVisible)
      showJtestUI(jtestUI);
    if (jtestAllUI != null) {
      jtestAllUI.releaseRunner();
    }
    return null;
  }

  /**
   * Counterpart of hideJtestUI for the project UI. Global parameters are confirmed only when the
   * class UI is hidden, UI_JTEST_ALL is recorded, the class UI is reset to its initial view, and
   * the project parameters path is persisted without an untitled check. Returns the first message,
   * or null.
   */
  private static String hideJtestAllUI(boolean show) {
    verbose("hideJtestAllUI");
    boolean isJtestUIVisible = jtestUI != null && jtestUI.isVisible();
    ParmsN ptp = null;
    if (jtestAllUI != null) {
      ptp = jtestAllUI.getParmsN();
      String ptpMessage = ptp.confirmSave(jtestAllUI);
      if (ptpMessage != null)
        return ptpMessage;
      if (!isJtestUIVisible) {
        String globalParmsExitMessage = getGlobalParmsMessage(jtestAllUI);
        if (globalParmsExitMessage != null)
          return globalParmsExitMessage;
      }

      if (jtestAllUI.isVisible()) {
        jtestAllUI.setVisible(false);
        Persist.putInt(LAST_UI_KEY, UI_JTEST_ALL);
      }
    }
    if (jtestUI != null) {
      jtestUI.showInitial();
    }
    if (ptp != null)
      Persist.putString(LAST_PTP_KEY, ptp.getPath());
    if (show && !isJtestUIVisible)
      showJtestUI(jtestAllUI);
    return null;
  }

  /**
   * The argument is not used; the class UI is the one shown.
   */
  private static void showJtestUI(BasicUI anyBasicUI) {
    verbose("showJtestUI");
    jtestUI.showUI();
  }

  private static void verbose(String mid) {
    Util.verbose("Main", mid);
  }

  static JtestUI getJtestUI() {
    return jtestUI;
  }

  public static JTestAllUI getJTestAllUI() {
    return jtestAllUI;
  }

  static String getCwd() {
    return cwd;
  }

  /**
   * Prefers the project UI when both windows are visible; null when neither is.
   */
  public static BasicUI getVisibleUI() {
    if (isJtestAllUIVisible())
      return jtestAllUI;
    if (isJtestUIVisible())
      return jtestUI;
    return null;
  }

  private static boolean isJtestAllUIVisible() {
    return jtestAllUI != null && jtestAllUI.isVisible();
  }

  private static boolean isJtestUIVisible() {
    return jtestUI != null && jtestUI.isVisible();
  }

  static void setJtestAPI(JtestAPI jtestAPI){
    Main.jtestAPI = jtestAPI;
  }
  /**
   * Keeps ide and CurrentIDE in step; a non-null ide makes isReadOnly true.
   */
  static void setIDE(IDE ide){
    Main.ide = ide;
    CurrentIDE.set(ide);
  }

  static JtestAPI getJtestAPI()
  {
    return jtestAPI;
  }

  /** An IDE drives the tests: it gives the class and compiles it, the
      class cannot be changed here and no parameters are saved from here. */
  static boolean isReadOnly() {
    return hasIDE();
  }

  /** Closes the Project Testing UI, asking to save what changed. */
  static void closeWindows() {
    if (isJtestAllUIVisible())
      hideJtestAllUI(false);
  }

  static IDE getIDE() {
    return ide;
  }

  static boolean hasIDE() {
    return ide != null;
  }

  /**
   * False whenever the class UI is hidden; parmsN must not be null, since equals is called on it.
   */
  static boolean isShowingClassParms(ClassParmsN parmsN) {
    JtestUI jtestUI = getJtestUI();
    if (!jtestUI.isVisible())
      return false;
    ClassParmsN ctp = jtestUI.getClassParmsN0();
    return parmsN.equals(ctp);

  }
}
