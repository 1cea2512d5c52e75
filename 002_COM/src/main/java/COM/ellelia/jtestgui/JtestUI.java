/*
 * Builds and drives the Class Testing window. The constructor creates the parameter panel,
 * controls, progress and errors panels, menus, toolbar and status bar, then starts in the
 * new-class state. The shared state is the current class test parameters (_cpN) and a state code
 * (_state); setClassParmsN swaps them in, disposing the old parameters after an optional save
 * prompt, then refreshes the status text, error filter, parameter display and progress panel.
 * Tests start and stop through the controls panel and its listener, outside results arrive through
 * viewResults, and the Project Testing UI can take control through the agent-controlled states.
 * Static startUp must run before construction, since it creates the log the constructor uses.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Colors;
import COM.ellelia.util.CurrentLookAndFeel;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.EventFilter;
import COM.ellelia.util.ImageWindow;
import COM.ellelia.util.InconsistentJBStateException;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBC;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JCollapsablePanel;
import COM.ellelia.util.JLog;
import COM.ellelia.util.JStringTitleLabel;
import COM.ellelia.util.JStringTitlePanel;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.PSColorChooserDialog;
import COM.ellelia.util.PSImageButton;
import COM.ellelia.util.Persist;
import COM.ellelia.util.ProcessMgr;
import COM.ellelia.util.SourceFinder;
import COM.ellelia.util.SourceWin;
import COM.ellelia.util.TwoStatusPanel;
import COM.ellelia.util.TwoStatusPanelForSol;
import COM.ellelia.util.USwing;
import COM.ellelia.util.Util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Date;
import java.util.Vector;

import javax.swing.FocusManager;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * The constructor stores itself in _instance, which getInstance and instance return, and static
 * members such as getSourceWin reach the window through Main.
 */
public class JtestUI extends BasicUI
{

  /* instance of jtest to Work with */
  private Jtest jtest;

  private JtestWinListener winListener;

  private EventFilter eventFilter;

  private TestParameters testParameters;

  /**
   * createComponents adds exactly one TestParameters panel here; addPanels, setEnabled, setStopped
   * and resetUI walk the whole list, while getTestParameters() uses only the testParameters field.
   */
  private Vector testParametersList;

  private JControlsUI controlsUI;

  private JCollapsablePanel errorsFoundPanel;

  private JCollapsablePanel testProgressPanel;

  private JStringTitlePanel errorsFoundTitlePanel;

  private JStringTitlePanel testProgressTitlePanel;

  private JStringTitleLabel errorsFoundTitleLabel;

  private JStringTitleLabel testProgressTitleLabel;

  /**
   * Created on the first getSourceWin call and shared by every later call.
   */
  private static SourceWin sourceWin;

  /* Menus */
  private JMenuBar _menuBar;

  private ToolsMenu toolsMenu;

  private SessionMenu sessionMenu;

  private TestMenu testMenu;

  private ViewMenu viewMenu;

  private JOptionsMenu optionsMenu;

  private DevelopmentMenu developmentMenu;

  private WindowMenu windowMenu;

  private HelpMenu helpMenu;

  /**
   * Last value passed to setEnabled, which isEnabled returns even when setEnabled returned before
   * touching the controls.
   */
  private boolean _enabled = true;

  private static JLog log;

  /**
   * Assigned in the constructor; null until a window has been built.
   */
  private static JtestUI _instance;

  /**
   * Set through setHasError; exit turns true into process status 1 and false into 0.
   */
  private boolean hasError;

  /**
   * True only between a successful viewResults and the next resetTestUI.
   */
  private boolean viewingResults;

  private JtestUIToolBar toolBar;

  public static final int STATE_NEW = 0;
  public static final int STATE_TEST = 1;
  public static final int STATE_VIEWING_RESULTS = 2;
  public static final int STATE_AGENT_CONTROLLED = 3;
  public static final int STATE_TEST_UNNAMED = 4;
  public static final int STATE_TEST_AGENT_CONTROLLED = 5;
  /**
   * Holds one of the STATE_ constants; chosen by setClassParmsN and read by isAutomated and
   * checkCanStart.
   */
  private int _state;

  /**
   * Current class test parameters; null in the agent-controlled state and for a moment while
   * setClassParmsN replaces them.
   */
  private ClassParmsN _cpN;

  /**
   * Most recent parameters that were neither new nor default, or the ones just saved by
   * saveClassAs.
   */
  private ClassParmsN lastClassParmsN;

  private ErrorsFoundUI errorsFoundUI;

  private TestProgressUI testProgressUI;

  private static final String LOOK_AND_FEEL_KEY = "jtest.look.and.feel";
  private static final String OPEN_RECENT_KEY = "jtest.classui.open.recent";

  /**
   * Guards checkLicense against re-entry while the license error is being shown.
   */
  private boolean checkingLicense;

  /**
   * Filter of the results being viewed; set by applyErrorFilter and cleared by resetTestUI.
   */
  private JBErrorFilter errorFilter;

  private static JTestAllUI jTestAllUI = null;

  /**
   * Only read in this class: setAgentResultsFolder, setAgentClasspath and setAgentParameters do
   * nothing while it is null.
   */
  private static AgentParmsN agentParmsN = null;

  /**
   * Splash window opened by startUp in GUI mode and closed by shutdown.
   */
  private static ImageWindow imageWindow;

  /**
   * Built on the first getOpenRecentMenu call, from the list persisted under OPEN_RECENT_KEY.
   */
  private OpenRecentMenu openRecentMenu;

  static JtestUI instance()
  {
    return getInstance();
  }

  public static JtestUI getInstance()
  {
    return _instance;
  }

  public TestMenu getTestMenu()
  {
    return testMenu;
  }

  public ViewMenu getViewMenu()
  {
    return viewMenu;
  }

  public void activateShowClassMetricsButton()
  {
    // Fires the class metrics item as if the user had chosen it, passing a null event.
    developmentMenu.getClassMetricsItem().actionPerformed(null);
  }

  void reset()
  {
    // Stops if the user cancels the prompt about the current parameters, leaving the parameter
    // panel as it was.
    if (!resetUI()) {
      return;
    }
    // Clears the collapsed flag shared by all TestParameters before the parameter fields are
    // reset.
    setTestParametersFlag(false);
    getTestParameters().parametersUI.resetParameters();
  }

  void saveScripts()
  {
    JScripts.save(_cpN, this /* parent */);
  }

  /** @return null if successful. CANCEL_OPTION if cancel. 
      otherwise, an error string */
  String saveClassAs()
  {
    return saveClassAs(null /* default title */);
  }
  
  /** @return null if successful. CANCEL_OPTION if cancel. 
      otherwise, an error string */
  String saveClassAs(String title)
  {
    // A non-null title replaces the browser's default title; when a class name is set, the browser
    // proposes the default file name for that class.
    final ClassTestSaver saver = new ClassTestSaver(this);
    if (title != null) {
      saver.setDialogTitle(title);
    }
    final String className = getClassName();
    if (className != null) {
      saver.setSelectedFile(new File(ClassParmsN.defaultFileName(className)));
    }
    final String path = saver.showBrowser();
    // A null path means the browser was dismissed; the literal text "CANCEL_OPTION" is returned,
    // not a dialog constant.
    if (path == null) {
      return "CANCEL_OPTION";
    }
    String error = JScripts.save(path, _cpN, this /* parent */);
    if (error != null) {
      return error;
    }
    // Runs only after a successful save: the status line, the recent menu and lastClassParmsN all
    // take the saved parameters.
    setFirstStatus(_cpN.getStatusString());
    addToOpenRecent(_cpN);
    lastClassParmsN = _cpN;
    return null; // no error
  }

  void showProjectTesting()
  {
    // Without the project option, the user is told to contact a representative and the project
    // window is not raised.
    if (!JtestLicense._optionProjectUI) {
      repaint();
      Util.contactRepresentative(this, "\"Project Testing\"");
      return;
    }
    Main.bringJtestAllToFront();
  }

  void closeViews()
  {
    Main.closeWindows();
    JViewResultsUI.closeWindows();
  }

  /**
   * The overloads fill in defaults in turn: state STATE_TEST, no parameters, no error filter, and
   * finally checkForReplace set to true.
   */
  boolean setClassParmsN(ClassParmsN cp)
  {
    return setClassParmsN(STATE_TEST, cp);
  }

  private boolean setClassParmsN(int state)
  {
    return setClassParmsN(state, null);
  }

  boolean setClassParmsN(int state, ClassParmsN cp)
  {
    return setClassParmsN(state, cp, null);
  }

  private boolean setClassParmsN(int state, ClassParmsN cp, JBErrorFilter errorFilter)
  {
    return setClassParmsN(state, cp, errorFilter, true);
  }

  /** @return null if success, otherwise, a string message */
  String checkClassParmsN()
  {
    // Delegates to checkReplace, which may prompt the user; callers treat any non-null result as a
    // cancel.
    return _cpN.checkReplace(this);
  }

  boolean setClassParmsN(int state, ClassParmsN cp, JBErrorFilter errorFilter,
                         boolean checkForReplace)
  {
    // An existing parameter set is checked first. With checkForReplace, a non-null answer returns
    // false before anything changes; otherwise the old set is disposed, so no caller should use it
    // afterwards.
    if (_cpN != null) {
      if (checkForReplace && (checkClassParmsN() != null)) {
        return false; // cancel
      }
      _cpN.dispose();
      _cpN = null;
    }
    // Each state decides what becomes current and what the first status shows.
    // STATE_AGENT_CONTROLLED installs no parameters, so _cpN stays null, and setClassName("")
    // cannot copy a name into it.
    _state = state;
    switch (_state) {
      case STATE_NEW:
        setCurrentClassParmsN(new ClassParmsN());
        setFirstStatus(_cpN.getStatusString());
        break;
      case STATE_TEST:
        setCurrentClassParmsN(cp);
        setFirstStatus(_cpN.getStatusString());
        break;
      case STATE_VIEWING_RESULTS:
        setCurrentClassParmsN(cp);
        // For viewing, cp may be null, as for results produced by the command-line tool, and the
        // status text says so.
        if (cp != null) {
          setFirstStatus(_cpN.getStatusString());
        }
        else {
          setFirstStatus("Test run by command-line jtest");
        }
        break;
      case STATE_AGENT_CONTROLLED:
        setClassName("");
        setFirstStatus("{Controlled by \"Project Testing UI\"}");
        break;
      case STATE_TEST_UNNAMED:
        setCurrentClassParmsN(cp);
        setFirstStatus(_cpN.getStatusString());
        break;
      case STATE_TEST_AGENT_CONTROLLED:
        setCurrentClassParmsN(cp);
        setFirstStatus("{" + _cpN.getStatusString() + "}");
        break;
      // Any other state value reaches Util.NYI.
      default:
        Util.NYI();
    }
    // Skipped when no parameters are current; otherwise they are stored and their flag results are
    // passed to JB.setFlagResults.
    if (_cpN != null) {
      _cpN.persistParms();
      JB.setFlagResults(_cpN.getFlagResults());
    }
    // Runs even with a null filter, which clears the filter and blanks the second status.
    applyErrorFilter(errorFilter);
    // Only the three test states redisplay the parameters; the new, viewing and agent-controlled
    // states leave the panel to the caller.
    if (_state == STATE_TEST || _state == STATE_TEST_UNNAMED
        || _state == STATE_TEST_AGENT_CONTROLLED) {
      showClassParmsN();
    }
    // The progress UI always receives the current parameters, which are null in the
    // agent-controlled state.
    testProgressUI.setClassParmsN(_cpN);
    sessionMenu.setEnabledState(true);
    _statusPanel.resetNotionOfWorking();
    return true /* success */;
  }

  public void setWorking(boolean working)
  {
    // In no-GUI mode the busy indicator is never changed.
    if (LineModeOptions.isNoGuiMode()) {
      return;
    }
    super.setWorking(working);
  }
  
  private void handleClasspathError(String errorMsg)
  {
    // The dialog parent and the timeout depend on whether the Project Testing UI is running a
    // project.
    BasicUI parent;
    boolean isAgentRunning;
    if (isAgentRunning()) {
      parent = findJTestAllUI();
      isAgentRunning = true;
    }
    else {
      parent = this;
      isAgentRunning = false;
    }
    // No-GUI mode only reports the error: no question is asked and no exception is thrown.
    if (LineModeOptions.isNoGuiMode()) {
      new ErrorMsgDialog(parent,
          errorMsg + ".\n    \n" +
          "Please check the classpath at:\n" +
          "\"Global\" -> \"Common Parameters\" ->\n" +
          "\"java/javac-like Parameters\" -> \"-classpath\"."
      );
    }
    else {
      String hint = null;
      // A missing JUnit runner class adds an extra hint line to the question.
      if (errorMsg.startsWith("ERROR: java.lang.ClassNotFoundException: " +
                              "junit.runner.BaseTestRunner"
                             )) {
        hint = "Please make sure junit.jar from JUnit 3.4 or higher is in the classpath";
      }
      // The question times out after 60000 ms while a project runs; otherwise 0 is passed.
      boolean cYes = Util.confirm(parent,
                                  errorMsg + ".\n" +
                                  ((hint == null) ? "" : hint + ".\n") +
                                  "Do you want to modify the path Jtest " +
                                  "uses to find .class files?" 
                                  , isAgentRunning ? 60000 : 0, null, null
                                  );
      // On yes, the class's own java-like parameters are edited when present, else the global
      // ones. The exception then unwinds the caller, as isClassTestable shows by catching it.
      if (cYes) {
        final ParmsN pn = _cpN.getParmsN();
        if (pn != null) {
          pn.showAndEditJavaLike();
        }
        else {
          GlobalParmsN.getInstance().showAndEditJavaLike();
        }
        throw new UserModifiedClasspathException();
      }
      else if (_cpN.getParmsN() != null) {
        Util.sleep(2000);
      }
    }
  }

  boolean isClassTestable()
  {
    // Null, which includes parameters with an empty class name, means there is nothing to test.
    final ClassParmsN classParmsN = getClassParmsN();
    if (classParmsN == null) {
      return false;
    }
    final String className = classParmsN.getClassName();
    // Classes in the tool's own package are refused unless Util.ATSC() is true; the check ignores
    // case, so "com.ellelia.X" is refused too.
    if (!Util.ATSC() && Util.startsWithIgnoreCase(className, "COM.ellelia.")) {
      Util.error("Cannot test the system class: " + className);
      return false;
    }
    // A class is testable only when both its location and its class file were found. Otherwise the
    // classpath prompt runs and false is returned whatever the user answers.
    if (classParmsN.getClassLocation() != null && classParmsN.getClassFile() != null) {
      return true;
    }
    final String errorMsg = "Cannot find class: " + className;
    try {
      handleClasspathError(errorMsg);
    }
    catch (UserModifiedClasspathException x) {
      return false;
    }
    return false;
  }

  /** Undecoded name: called after parameters are loaded from the project window; shows them. */
  void I233()
  {
    // Redisplays the current parameters; _cpN must be non-null.
    showClassParmsN();
  }

  private void showClassParmsN()
  {
    // Requires a current _cpN. Copies its parameters into the panel and shows the panel, takes the
    // controls out of their beginning state, and clears the errors list.
    Parameters parms = _cpN.getParameters();
    getTestParameters().parametersUI.setParameters(parms);
    getTestParameters().show();
    controlsUI.setBeginning(false);
    errorsFoundUI.reset();
  }

  ClassParmsN getLastClassParmsN()
  {
    return lastClassParmsN;
  }

  JtestUI(boolean show)
  {
    super("", true);
    String title = "Class Testing UI";
    if (JtestLicense.optionDemo()) {
      title += " (demo)";
    }
    setTitle(title);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    testParametersList = new Vector();
    _instance = this;
    setBackground(Colors.standard);
    // Order matters: components exist before createMenus, because the test and view menus take
    // controlsUI, and the panels and listeners added later need both.
    createComponents();

    createMenus();
    addMenus();

    addHelp();
    createToolBarAndStatus();
    addPanels();
    addListeners();

    // Installs fresh default parameters; the panels exist by now, so the progress UI and status
    // can be updated.
    setClassParmsN(STATE_NEW);

    initSize();
    // Clearing _cpN first leaves resetUI's setClassParmsN nothing to check or dispose, so no save
    // prompt appears at start-up.
    _cpN = null;
    resetUI();
    if (!LineModeOptions.isNoGuiMode()) {
      setVisible(show);
      FocusManager.disableSwingFocusManager();
    }
    // The license panel is created whenever the license is not OK, including in no-GUI mode.
    if (!JtestLicense.isLicenseOK()) {
      JtestLicense.createAndShow(this);
    }
    // log must already exist, so static initialize or startUp has to run before this constructor.
    log.setLevel(LineModeOptions.logLevel());
    logStart();
  }

  private void setCurrentClassParmsN(ClassParmsN cpN)
  {
    _cpN = cpN;
    // lastClassParmsN keeps its previous value when the new parameters are null, new or default.
    if (_cpN == null || _cpN.isNew() || _cpN.isDefault()) {
      return;
    }
    else {
      lastClassParmsN = cpN;
    }
  }

  /** for the left most status */
  private void setFirstStatus(String title)
  {
    // The status panel does not exist before createToolBarAndStatus, so earlier calls are ignored.
    if (_statusPanel == null) {
      return;
    }
    _statusPanel.setFirstStatus(title);
  }

  /** when showing for the first time, 
      will also display the tips, and the Jtest license panel 
      if it is shown
      @param show show or hide
    */
  public void setVisible(boolean show)
  {
    // wasVisible makes the tips appear only on a change from hidden to shown, in GUI mode, with a
    // valid license.
    boolean wasVisible = this.isVisible();
    super.setVisible(show);

    if (!LineModeOptions.isNoGuiMode() && show && !wasVisible && JtestLicense.isLicenseOK()) {
      Tips.show(this, "MainUIStarts");
    }

    // If the license panel is up, it is made visible again after a 1000 ms pause, both when this
    // window is shown and when it is hidden.
    if (JtestLicense.isShown()) {
      Util.sleep(1000);
      JtestLicense.makeVisible();
    }
  }

  void addErrorsFound(ErrorsFoundP ef)
  {
    // Errors that arrive before createComponents are dropped.
    if (errorsFoundUI == null) {
      return;
    }
    errorsFoundUI.setErrorsFound(ef);
  }

  void setJB(JB jb)
  {
    // The progress bar and the errors list are updated from the same JB object.
    testProgressUI.update(jb);
    errorsFoundUI.updateProgress(jb);
  }

  void setJBWithFlags(boolean instrument,
                      boolean usage,
                      JB jb)
  {
    testProgressUI.reset(instrument,
                                  usage,
                                  jb);
  }

  Jtest getJtest()
  {
    return jtest;
  }

  JResults getJResults()
  {
    return viewMenu.getJResults();
  }

  boolean isJTestAllUIVisible()
  {
    // False when Main has no project window yet.
    final JTestAllUI jTestAllUI = Main.getJTestAllUI();
    return (jTestAllUI != null) ? jTestAllUI.isVisible() : false;
  }

  private void createMenus()
  {
    _menuBar = new JMenuBar();

    sessionMenu = new SessionMenu(this);
    optionsMenu = new JOptionsMenu(this);
    toolsMenu = new ToolsMenu(this);
    testMenu = new TestMenu(this, controlsUI);
    viewMenu = new ViewMenu(this, controlsUI);
    developmentMenu = new DevelopmentMenu(this);
    windowMenu = new WindowMenu(this);
    helpMenu = new HelpMenu(this);
  }

  private void addMenus()
  {
    _menuBar.add(sessionMenu);
    _menuBar.add(testMenu);
    _menuBar.add(viewMenu);
    _menuBar.add(optionsMenu);
    _menuBar.add(toolsMenu);
    // The development menu is always created, but it is attached to the bar only when
    // Util.isDevelopment() is true.
    if (Util.isDevelopment()) {
      _menuBar.add(developmentMenu);
    }
    _menuBar.add(windowMenu);
    _menuBar.add(helpMenu);
    setJMenuBar(_menuBar);
  }

  boolean filterEvent(AWTEvent e)
  {
    return eventFilter.filter(e);
  }

  private void createComponents()
  {
    eventFilter = new EventFilter(this);
    // The single parameter panel is both kept in testParameters and added to testParametersList.
    testParameters = new TestParameters(this, "Class", new JClassParametersUI(this));
    testParametersList.addElement(testParameters);

    controlsUI = new JControlsUI(this);

    testProgressUI = new TestProgressUI();
    testProgressTitleLabel = new JStringTitleLabel(
        JtestGUIRB.getString("JtestUI.Test_Progress"));
    Vector stvec = new Vector();
    stvec.addElement(testProgressTitleLabel);
    // The progress title panel shows the progress bar beside its label; the errors title panel has
    // no such component.
    testProgressTitlePanel = new JStringTitlePanel(stvec,
        testProgressUI.getProgressBar(), 0, 0, 10, 4);
    testProgressPanel = new JCollapsablePanel(this, testProgressTitlePanel,
        testProgressTitlePanel, testProgressUI, 423);

    errorsFoundUI = new ErrorsFoundUI();
    errorsFoundTitleLabel = new JStringTitleLabel(JtestGUIRB.getString("JtestUI.Errors_Found"));
    stvec = new Vector();
    stvec.addElement(errorsFoundTitleLabel);
    errorsFoundTitlePanel = new JStringTitlePanel(stvec, null, 0, 0, 0, 0);
    errorsFoundPanel = new JCollapsablePanel(this, errorsFoundTitlePanel, null,
        errorsFoundUI, 323, true, false);

    // Jtest receives this window and is created after every panel.
    jtest = new Jtest(this);
  }

  private SourceFinder getSourceFinder()
  {
    // The returned finder reads _cpN at each lookup, not when it is created, and falls back to the
    // global parameters when none are current; the cast relies on ClassParmsN being a ParmsN.
    return new SourceFinder()
      {
        public String find(String path)
        {
          ParmsN parms = (_cpN != null) ? (ParmsN) _cpN : GlobalParmsN.getInstance();
          return parms.getSourceFinder().find(path);
        }
      };
  }

  private void createToolBarAndStatus()
  {
    toolBar = new JtestUIToolBar(this);

    // Unix platforms get a different status panel class; both take their working-notion type from
    // NotionOfWorkingMenu.
    if (!Util.archIsUnix()) {
      _statusPanel = new TwoStatusPanel(null, null, 1, .6, NotionOfWorkingMenu.getType(),
          3);
    }
    else {
      _statusPanel = new TwoStatusPanelForSol(NotionOfWorkingMenu.getType(),
          3);
    }
  }

  void setSecondStatus(String status)
  {
    if (_statusPanel == null) {
      return;
    }
    _statusPanel.setSecondStatus(status);
  }

  public static SourceWin getSourceWin()
  {
    // Built once; its finder comes from the window Main returns, so that window must exist on the
    // first call.
    if (sourceWin == null) {
      sourceWin = new SourceWin();
      sourceWin.setSourceFinder( Main.getJtestUI().getSourceFinder() );
    }
    return sourceWin;
  }

  private void updateEnabledState(Boolean bool)
  {
    boolean enabled;

    TestParameters testParameters = getTestParameters();
    if (testParameters == null) {
      return;
    }
    // A null argument takes the state from the parameter panel's isReady; an explicit value
    // overrides it, as enterAgentControlledState does with false.
    if (bool == null) {
      enabled = testParameters.parametersUI.isReady();
    }
    else {
      enabled = bool.booleanValue();
    }

    // The development button, the view CTP item, the development item and the source menu all
    // follow the same flag.
    if (developmentMenu != null) {
      PSImageButton button = developmentMenu.getButton();
      JMenuItem ctp_MI = viewMenu.getCTP_MI();

      if (button != null) {
        button.setEnabled(enabled);
      }

      if (ctp_MI != null) {
        ctp_MI.setEnabled(enabled);
      }

      developmentMenu.getMenuItem().setEnabled(enabled);
      viewMenu.setSourceMenuEnabled(enabled);
    }

    // The session menu and the start button follow the same flag.
    sessionMenu.setEnabledState(enabled);

    if (controlsUI != null) {
      controlsUI.getStartButton().setEnabled(enabled);
    }

  }

  void updateEnabledState()
  {
    updateEnabledState(null);
  }

  private void addHelp()
  {
    // Context help is attached to the two panel title labels.
    String[] s0 = {"Shows the tests progress"};
    addContextHelp(testProgressTitleLabel, s0);

    String[] s1 = {"The errors found by jtest are displayed here."};
    addContextHelp(errorsFoundTitleLabel, s1);
  }

  JControlsUI getControlsUI()
  {
    return controlsUI;
  }

  SessionMenu getSessionMenu()
  {
    return sessionMenu;
  }

  JtestUIToolBar getToolBar()
  {
    return toolBar;
  }

  /** @return null if the class test parameters may be replaced */
  String confirmSave()
  {
    // With no current parameters nothing needs saving; otherwise checkClassParmsN may prompt the
    // user.
    return (_cpN == null) ? null : checkClassParmsN();
  }

  /** true while the Project Testing UI runs the test of a class here */
  boolean isAutomated()
  {
    return _state == STATE_TEST_AGENT_CONTROLLED;
  }

  void pushStart(boolean waitForStop)
  {
    controlsUI.pushStart(waitForStop);
  }

  /** shows the Test Parameters panel, where the class to test is given */
  void showInitial()
  {
    getTestParameters().show();
  }

  DevelopmentMenu getDevelopmentMenu()
  {
    return developmentMenu;
  }

  private void addPanels()
  {
    // The parameter panels come first, then the combined progress-and-errors panel, then the
    // status panel.
    if (toolBar != null) {
      addToolBar(toolBar);
    }
    for (int i = 0; i < testParametersList.size(); i++) {
      addCP(getTestParameters(i).collapsablePanel);
    }
    addCP(new JTestResultsCP(this, testProgressPanel, errorsFoundPanel), true);

    if (_statusPanel != null) {
      addStatusPanel(_statusPanel);
    }
  }

  private void addListeners()
  {
    // Because the default close operation does nothing, closing the window only closes the views
    // and the window stays open.
    winListener = new JtestWinListener();
    addWindowListener(winListener);
    JtestUIActionListner listner = new JtestUIActionListner();
    // The start, stop, report and question buttons report through one listener, which dispatches
    // on the controls' last command.
    controlsUI.addActionListener(listner);
  }

  /** store current state */
  void persistParms()
  {
    // getClassParmsN returns null when the class name is empty, so unnamed parameters are not
    // stored.
    ClassParmsN p = getClassParmsN();
    if (p == null) {
      return;
    }
    p.persistParms();
  }

  TestParameters getTestParameters()
  {
    return testParameters;
  }

  Parameters getParameters() throws IllegalParameterException
  {
    // Throws IllegalParameterException when the panel's fields are not valid; the cast assumes the
    // class parameters UI.
    return ((JClassParametersUI) testParameters.parametersUI).getParameters();
  }

  JControlsUI getControls()
  {
    return controlsUI;
  }

  private void resetAll()
  {
    // Stores the current parameters before the panels are shown and the JB data is cleared.
    persistParms();
    showProgressPanel();
    showErrorsPanel();
    jtest.clearJB();
  }

  private void resetTestUI()
  {
    // Runs before a new test: the error filter and the viewing flag are cleared, then resetAll
    // runs.
    clearErrorFilter();
    setViewingResults(false);
    resetAll();
  }

  public void setEnabled(boolean v)
  {
    _enabled = v;
    final Component ui = findJTestAllUI();
    // Enabling is skipped while the Project Testing window is visible, and disabling always
    // applies; in both cases _enabled is updated first.
    if ((ui != null && ui.isVisible()) && v == true) {
      return;
    }
    for (int i = 0; i < testParametersList.size(); i++) {
      getTestParameters(i).parametersUI.setEnabled(v);
    }
    sessionMenu.setMenuItemsEnabled(v);
  }

  public boolean isEnabled()
  {
    return _enabled;
  }

  void setParametersUIFlag(boolean value /* editable */)
  {
    // Returns quietly when the panel or its UI is not built yet.
    TestParameters tp = getTestParameters();
    if (tp == null) {
      return;
    }
    final JParametersUI pUI = tp.parametersUI;
    if (pUI == null) {
      return;
    }
    pUI.setEditable(value);
  }

  void setStopped()
  {
    verbose("setStopped () is called");
    // Every parameter panel is told the run has stopped; the session menu items come back only
    // when the Project Testing window is not visible.
    for (int i = 0; i < testParametersList.size(); i++) {
      getTestParameters(i).parametersUI.setStopped();
    }
    final Component ui = findJTestAllUI();
    if ((ui != null && ui.isVisible()) == true) {
      return;
    }
    sessionMenu.setMenuItemsEnabled(true);
  }

  void enterAgentControlledState()
  {
    // The return values of resetUI and setClassParmsN are not checked, so the panels, start button
    // and dependent menus are locked even if a save prompt is answered with cancel.
    resetUI();
    setClassParmsN(STATE_AGENT_CONTROLLED);
    sessionMenu.setAgentControlled(true);
    setEnabled(false);
    controlsUI.disableStartButton();
    updateEnabledState(new Boolean(false));
  }

  void exitAgentControlledState()
  {
    // Nothing is reset while a test runs or while parameters are current; the agent flag and the
    // buttons are restored in every case.
    if (!isRunning()) {
      if (_cpN == null) {
        resetUI();
      }
    }
    sessionMenu.setAgentControlled(false);
    controlsUI.updateButtons();
  }

  void updateControls()
  {
    controlsUI.updateButtons();
  }

  /** Find Classes is opened from the Tools menu, which waits until it is closed */
  void prepareFindPrograms()
  {
    // The Tools menu stays disabled until findWindowClosed is called.
    disableToolsMenu();
  }

  void findWindowClosed()
  {
    enableToolsMenu();
  }

  void disableToolsMenu()
  {
    toolsMenu.setEnabled(false);
  }

  void enableToolsMenu()
  {
    toolsMenu.setEnabled(true);
  }

  public void doStopButtonIsPressed()
  {
    jtest.stopTesting();
  }

  private void showReport()
  {
    // The report is built on its own named thread, so the call returns at once.
    new Thread(new ShowReport(this), "ShowReportThread").start();
  }

  private void showQuestion()
  {
    System.out.println("NYI: Question button is pressed.");
  }

  private void showTestParameters(TestParameters tp)
  {
    // The controls go to state 200 and enablement is recomputed; every other visible parameter
    // panel is hidden before tp is shown.
    controlsUI.setState(200);
    updateEnabledState();

    for (int i = 0; i < testParametersList.size(); i++) {

      TestParameters testParameters = getTestParameters(i);
      if ((testParameters != tp)
          && testParameters.collapsablePanel.isVisible()) {
        hideCP(testParameters.collapsablePanel);
      }
    }
    showParameters(tp);
    validate();
  }

  /** Shows the Class Testing UI; a line-mode (-nogui) run ends here, with exit()'s status. */
  void showUI()
  {
    if (LineModeOptions.isNoGuiMode()) {
      exit();
      return;
    }
    bringToFront();
  }

  public void exit()
  {
    // With usage reporting and leak checking both on, only the reports run, and the method returns
    // without persisting or exiting.
    if (LineModeOptions.usage()) {
      Util.showMemoryUsage();
      if (LineModeOptions.isLeakCheck()) {
        System.gc();
        String file = "leaks.out";
        Util.showCppLeaks(file);
        System.out.println("C++ leaks written in: " + file);
        return;
      }
    }
    // Shutdown order: hide the window, stop any running test, remove processes, persist settings,
    // call Util.clend, log the end, then exit with status 1 if hasError is set, else 0.
    setVisible(false);
    if (isRunning()) {
      doStopButtonIsPressed();
    }
    ProcessMgr.removeAllTheProcess();
    persist();
    Util.clend();
    logEnd();
    int status = 0;
    if (hasError) {
      status = 1;
    }
    verbose("exit with: " + status);
    Main.exitTool(status);
  }

  protected synchronized void closeThis()
  {
    closeViews();
    exit();
  }

  private void persist()
  {
    verbose("persist");
    // Settings are saved through Persist and through the helpers' own persist methods;
    // Persist.clend comes last, after every put, including the recent list and the project
    // window's state.
    optionsMenu.persist();
    Persist.put(LOOK_AND_FEEL_KEY, CurrentLookAndFeel.getName());
    JBC.clend();
    History.persist();
    PSColorChooserDialog.persist();
    Suppressions.persist();
    OpenRecentMenu menu = getOpenRecentMenu();
    if (menu != null) {
      Persist.put(OPEN_RECENT_KEY, menu.getEntries());
    }
    JTestAllUI jTestAllUI = Main.getJTestAllUI();
    if (jTestAllUI != null) {
      jTestAllUI.persist();
    }
    Persist.clend();
  }

  public boolean isRunning()
  {
    return controlsUI.isRunning();
  }

  private void showParameters(TestParameters tp)
  {
    tp.show();
  }

  private void showProgressPanel()
  {
    // Shown only if the panel is built and hidden, so repeated calls do nothing.
    if (testProgressPanel == null) {
      return;
    }
    if (testProgressPanel.isVisible()) {
      return;
    }
    showCP(testProgressPanel);
  }

  private void showErrorsPanel()
  {
    // enlarge runs only when the panel has just been shown.
    if (errorsFoundPanel.isVisible()) {
      return;
    }
    showCP(errorsFoundPanel);
    errorsFoundPanel.enlarge();
  }

  /** return false if user cancelled */
  boolean resetUI()
  {
    // Returns false when the user keeps the current parameters. Otherwise every panel is reset,
    // the first parameter panel is enlarged, and the errors list is cleared if it is visible.
    if (!setClassParmsN(STATE_NEW)) {
      return false;
    }
    setSecondStatus("");
    for (int i = 0; i < testParametersList.size(); i++) {
      getTestParameters(i).parametersUI.reset();
    }
    getTestParameters().collapsablePanel.enlarge();
    controlsUI.setBeginning(true);
    controlsUI.setState(200);
    if (errorsFoundPanel.isVisible()) {
      errorsFoundUI.reset();
    }
    return true;
  }

  private JTestAllUI findJTestAllUI(AgentParmsN agentParmsN)
  {
    final JTestAllUI jTestAllUI = Main.getJTestAllUI();
    // Passing agent parameters also installs them in the project window, which Main must have
    // created by then.
    if (agentParmsN != null) {
      jTestAllUI.setAgentParms(agentParmsN);
    }
    return jTestAllUI;
  }
  
  private JTestAllUI findJTestAllUI()
  {
    return findJTestAllUI(null);
  }

  private static void verbose(String msg)
  {
    Util.verbose("JtestUI", msg);
  }

  boolean checkLicense(boolean start, Frame fram)
  {
    if (!JtestLicense.isLicenseOK()) {
      // A second call while the license error is showing returns false at once.
      if (checkingLicense) {
        return false;
      }
      checkingLicense = true;
      if (fram == null) {
        fram = this;
      }
      // The license error is shown through the controls panel, and both unlicensed paths return
      // false.
      controlsUI.showLicenseError();
      checkingLicense = false;
      return false;
    }
    else {
      return true;
    }
  }

  JBErrorFilter getJBErrorFilter()
  {
    return errorFilter;
  }

  private void setErrorFilter(JBErrorFilter filter)
  {
    errorFilter = filter;
  }

  private void applyErrorFilter(JBErrorFilter filter)
  {
    setErrorFilter(filter);
    if (_statusPanel != null) {
      // The status reads "Viewing: " plus the filter name only for a filter that leaves out some
      // results; otherwise a single space is shown.
      if (filter != null && !filter.includesAllResults()) {
        _statusPanel.setSecondStatus("Viewing: " + filter.getName());
      }
      else {
        _statusPanel.setSecondStatus(" ");
      }
    }
  }

  private void clearErrorFilter()
  {
    setErrorFilter(null);
  }

  /** @return false if the results could not be set */
  boolean viewResults(JB jb, String resultsReference,
                      JBErrorFilter errorFilter, AgentParmsN agentParmsN)
  {
    // A refused start returns true, as a cancelled replace does, so callers see false only when
    // the results fail to load.
    if (!checkCanStart("view " + jb.getClassName())) {
      return true;
    }
    final ClassParmsN classParmsN = ClassParmsN.fromJB(jb, resultsReference, agentParmsN);
    if (!setClassParmsN(STATE_VIEWING_RESULTS, classParmsN, errorFilter)) {
      return true; // cancelled: keep the results
    }
    // Once installed, the parameters release their JB; the results are then loaded from jb into
    // the progress and errors panels.
    if (classParmsN != null) {
      classParmsN.releaseJB();
    }
    testProgressUI.resetFromBuffer(jb);
    errorsFoundUI.updateProgress(jb);
    // Class parameters built from jb fill the panel. InconsistentJBStateException or any
    // RuntimeException shows a dialog and returns false, leaving the viewing flag unset.
    try {
      final ClassParameters classParmeters = new ClassParameters(jb);
      testParameters.parametersUI.setParameters(classParmeters);
      showTestParameters(testParameters);
    }
    catch (InconsistentJBStateException x) {
      showDialog("Cannot set: " + x.getMessage());
      return false;
    }
    catch (RuntimeException x) {
      String msg = (x.getMessage() != null) ? x.getMessage() : "";
      showDialog("Cannot set: " + msg);
      return false;
    }
    // Runs only on success: viewing mode is set, the controls go to state 202, and all three
    // panels are shown.
    setViewingResults(true);
    controlsUI.setState(202);
    getTestParameters().show();
    showProgressPanel();
    showErrorsPanel();
    return true;
  }

  private void setViewingResults(boolean value)
  {
    viewingResults = value;
  }

  boolean isViewingResults()
  {
    return viewingResults;
  }

  private TestParameters getTestParameters(int pos)
  {
    // The cast holds because only TestParameters are ever added to the list.
    return (TestParameters) testParametersList.elementAt(pos);
  }

  /** in demo mode: the last results had to be cut down */
  boolean isDemoLimitReached()
  {
    // Compares two counts from the current JB; when no class name is set, getJB shows a dialog and
    // the result is false.
    JB jb = getJB();
    return jb != null && jb.numErrorsNFD() > jb.numErrors();
  }

  boolean isAgentRunning()
  {
    final JTestAllUI agentUI = findJTestAllUI();
    return (agentUI != null) ? agentUI.isRunning() : false;
  }

  void showDialog(String msg)
  {
    showDialog(msg, null);
  }

  void showDialog(String msg, String commandLine)
  {
    setWorking(false);
    String cFile;
    // Instrumentation failures that mention a missing class go to the classpath prompt with only
    // that part of the text. For example, "ERROR: Automatic Instrumentation failed: x cannot find
    // class: a.B\nmore" yields "cannot find class: a.B".
    String KEY = "ERROR: Automatic Instrumentation failed:";
    if (msg.startsWith(KEY)) {
      String SUFFIX = "cannot find class: ";
      int pos = msg.indexOf(SUFFIX);
      if (pos != -1) {
        int end = msg.indexOf('\n', pos);
        if (end != -1) {
          cFile = msg.substring(pos, end);
        }
        else {
          cFile = msg.substring(pos, msg.length());
        }
        handleClasspathError(cFile);
        return;
      }
      else {
        // Other instrumentation failures get advice appended. A dialog with a 60000 ms timeout is
        // used while a project runs in GUI mode; otherwise the class parameters' error reporter
        // shows the message.
        msg += "    \n" +
            "To avoid this problem fix the errors in the Javadoc comments\n" +
            "or turn off this option.";
        if (isAgentRunning() && LineModeOptions.isGuiMode()) {
          new ErrorMsgDialog(this, msg, 60000L);
        }
        else {
          ClassParmsN cpN = getClassParmsN();
          cpN.getErrorReporter().showErrorMessage(msg);
        }
      }
    }
    else if (msg.indexOf("ClassNotFoundException") != -1
        || msg.indexOf("NoClassDefFoundError") != -1
        || msg.indexOf("Package not found") != -1
        || msg.indexOf("Cannot find super") != -1
        || msg.indexOf("Cannot find interface") != -1
        || msg.indexOf("Could not find package, \"java\"") != -1
        || msg.indexOf("Unable to find type") != -1
        || msg.indexOf("Unable to find package") != -1
        || msg.indexOf("Unable to locate import") != -1
        ) {

      // messages about classes or packages that cannot be found
      handleClasspathError(msg);

    }
    else {
      // Any other message goes to a dialog that also carries the command line, which may be null.
      new ErrorMsgDialog(this, commandLine, msg, -1L, true, true);
    }
  }

  JB getJB()
  {
    // Needs a class name in the panel; without one the user is told and null is returned.
    String className = getClassName();
    if (className == null) {
      showDialog("need to set the class under test");
      return null;
    }
    return getJB(className);
  }

  private JB getJB(String className)
  {
    final ClassParmsN classParmsN = getClassParmsN();
    if (classParmsN == null) {
      return null;
    }
    // The requested name must match the current parameters' class; a mismatch is reported through
    // NYI and assertFailed, and the JB is still returned after that.
    if (!className.equals(classParmsN.getClassName())) {
      Util.NYI(className + " != " + classParmsN.getClassName());
      Util.assertFailed();
    }
    return classParmsN.getJB();
  }

  /** @return null if not available */
  public ClassParmsN getClassParmsN0()
  {
    // Unlike getClassParmsN, returns the current parameters even when their class name is empty.
    return _cpN;
  }
  
  /** @return null if not available */
  ClassParmsN getClassParmsN()
  {
    // Any exception raised during the lookup is turned into null.
    try {
      return getNonEmptyClassParmsN();
    }
    catch (Exception e) {
      return null;
    }
  }

  /** @return null if not available */
  ClassParmsN getClassParmsNWithErrors()
  {
    // Works like getClassParmsN but tells the user why: an IllegalParameterException shows its
    // message, and any other exception shows the exception itself.
    try {
      return getNonEmptyClassParmsN();
    }
    catch (IllegalParameterException e) {
      new ErrorMsgDialog(this, e.getMessage());
      return null;
    }      
    catch (Exception e) {
      new ErrorMsgDialog(this, e);
      return null;
    }      
  }

  private ClassParmsN getNonEmptyClassParmsN()
  {
    // An empty class name counts as no parameters; _cpN must be non-null here.
    if (Util.isEmptyString(_cpN.getClassName())) {
      return null;
    }
    return _cpN;
  }

  static void checkPersist()
  {
    // Only development runs check, and dirty parameters are only reported on the console.
    if (!Util.isDevelopment()) {
      return;
    }
    final ParmsN parmsN = getInstance().getClassParmsN();
    if (parmsN != null && parmsN.isDirty()) {
      System.out.println("spersistClassParmsN: NYI: is this needed?");
    }
  }

  void testClass(ClassParmsN classParmsN)
  {
    // prepareTest may refuse to start when a test is running, but startTest is called either way.
    prepareTest(classParmsN);
    startTest();
  }

  void prepareTest(ClassParmsN classParmsN)
  {
    if (!checkCanStart("test " + classParmsN.getClassName())) {
      return;
    }
    // Switches to the agent-controlled test state, which includes the save prompt for the old
    // parameters.
    setClassParmsN(STATE_TEST_AGENT_CONTROLLED, classParmsN);
  }

  void startTest()
  {
    setRunning(true);
  }

  void setRunning(boolean value)
  {
    controlsUI.setRunning(value);
  }

  void stopTest()
  {
    stopTest(false);
  }

  void stopTest(boolean calledFromTestRun)
  {
    // The stop is always pushed; only a stop that does not come from the test run also asks the
    // Project Testing UI.
    controlsUI.pushStop();
    if (!calledFromTestRun) {
      controlsUI.queryProjectTestingUIForStop();
    }
  }

  private boolean checkCanStart(String msg)
  {
    // Viewing while the project window controls this one is blocked only if that window is
    // running; every other action is blocked while a local test runs. For example, "test a.B"
    // during a run gives "Cannot test a.B.  Some test is in progress.".
    if (msg.startsWith("view")
        && (_state == STATE_AGENT_CONTROLLED
            || _state == STATE_TEST_AGENT_CONTROLLED)) {
      final JTestAllUI agentUI = findJTestAllUI();
      if (agentUI != null && agentUI.isRunning()) {
        new ErrorMsgDialog(this, "Cannot " + msg + ".  The \"Project Testing UI\" is running.");
        return false;
      }
    }
    else {
      if (isRunning()) {
        new ErrorMsgDialog(this, "Cannot " + msg + ".  Some test is in progress.");
        return false;
      }
    }
    return true;
  }

  void waitFor()
  {
    // Returns at once when no Jtest exists.
    if (jtest == null) {
      return;
    }
    jtest.waitFor();
  }

  JLog getLog()
  {
    return log;
  }

  String getClassName()
  {
    // The name is read from the parameter panel, not from _cpN.
    TestParameters tp = getTestParameters();
    if (tp == null) {
      return null;
    }
    return tp.parametersUI.getClassName();
  }

  void notYetImplemented()
  {
    Util.NYI();
  }

  void setAgentResultsFolder(String resultsFolder)
  {
    if (agentParmsN == null) {
      return;
    }
    agentParmsN.setResultsFolder(resultsFolder);
  }

  void setAgentClasspath(String classpathString)
  {
    if (agentParmsN == null) {
      return;
    }
    agentParmsN.setClasspath(classpathString);
  }

  void setAgentParameters()
  {
    if (agentParmsN == null) {
      return;
    }
    // With agent parameters present, this reaches Util.NYI.
    Util.NYI();
  }

  void setClassName(String className)
  {
    TestParameters tp = getTestParameters();
    if (tp == null) {
      Util.NYI("initialize not called?");
      return;
    }
    // The panel is set first and then read back; that text becomes the current parameters' class
    // name when it differs, and enablement is then recomputed.
    tp.parametersUI.setClassName(className);
    // as typed in the field: the class test parameters take the name
    String name = tp.parametersUI.getClassName();
    if (_cpN != null && !name.equals(_cpN.getClassName())) {
      _cpN.setClassName(name);
    }
    updateEnabledState();
  }

  void setClasspath(String classPath)
  {
    // Needs a non-empty class name, because getClassParmsN returns null otherwise.
    getClassParmsN().setClasspath(classPath);
  }

  void addClasspath(String classPath)
  {
    getClassParmsN().addClasspath(classPath);
  }

  boolean hasError()
  {
    return hasError;
  }

  void setHasError(boolean value)
  {
    this.hasError = value;
  }

  private void logStart()
  {
    // The start line is written at level 2, followed by a blank line, and only when the log is
    // active.
    if (!log.active()) {
      return;
    }

    log.log(Util.rtestIgnorePrefix() + "Started on: " + new Date(), 2);
    log.log("", 2);
  }

  private void logEnd()
  {
    // The end lines are written only when the log level is at least 2.
    if (log.getLevel() < 2) {
      return;
    }
    log.log("");
    log.log(Util.rtestIgnorePrefix() + "Ended on: " + new Date());
  }

  private void setTestParametersFlag(boolean value)
  {
    TestParameters.setCollapsed(value);
  }

  static void initialize()
  {
    log = new JLog();
  }

  static void startUp(String[] args)
  {
    // Options are parsed first, so the no-GUI check below and the later constructor both see them;
    // the log is created before any window exists.
    LineModeOptions.parse(args);
    initialize();
    String lookAndFeelClassName = (String) Persist.get(LOOK_AND_FEEL_KEY);
    if (lookAndFeelClassName != null) {
      CurrentLookAndFeel.setName(lookAndFeelClassName);
    }
    if (!LineModeOptions.isNoGuiMode()) {
      verbose("starting loading");
      // The splash window opens only in GUI mode.
      imageWindow = new ImageWindow("jtest_logo_big_sd.gif");
    }
  }

  static void shutdown()
  {
    if (imageWindow != null) {
      // The splash window is closed on the Swing event thread, and this call waits until that is
      // done.
      USwing.invokeAndWait(new Runnable()
        {
          public void run()
          {
            JtestUI.getImageWindow().closeThis();
          }
        });
    }
  }

  OpenRecentMenu getOpenRecentMenu()
  {
    if (openRecentMenu == null) {
      openRecentMenu = createOpenRecentMenu();
    }
    return openRecentMenu;
  }

  void addToOpenRecent(ClassParmsN cp)
  {
    // Nothing is recorded in no-GUI mode or for null parameters.
    if (LineModeOptions.isNoGuiMode()) {
      return;
    }
    if (cp == null) {
      return;
    }
    getOpenRecentMenu().addRecent(cp.getPath());
  }

  private OpenRecentMenu createOpenRecentMenu()
  {
    return new OpenRecentTestMenu((Vector) Persist.get(OPEN_RECENT_KEY), this);
  }

  /** accessor used by the action listener */
  static JControlsUI controlsOf(JtestUI ui)
  {
    // These static accessors let the inner listener reach private members of its outer window.
    return ui.controlsUI;
  }

  /** accessor used by the action listener */
  static void resetTestUI(JtestUI ui)
  {
    ui.resetTestUI();
  }

  /** accessor used by the action listener */
  static void showReport(JtestUI ui)
  {
    ui.showReport();
  }

  /** accessor used by the action listener */
  static void showQuestion(JtestUI ui)
  {
    ui.showQuestion();
  }
  
  static ImageWindow getImageWindow()
  {
    return imageWindow;
  }

  private final class JtestWinListener implements WindowListener
  {

    public void windowClosing(WindowEvent e)
    {
      // Only the views close here; the window itself stays until exit is called.
      closeViews();
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }
  } // End of winListener class

  /**
   * class for any major control buttons or menuitems
   */
  private final class JtestUIActionListner implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object source = e.getSource();
      // Only events from the controls panel are acted on: command 100 clears the previous run and
      // starts testing, 101 stops, 103 shows the report and 104 shows the question. Other codes,
      // and AWT menu items, reach Util.NYI.
      if (source == controlsOf(JtestUI.this)) {
        int state = controlsOf(JtestUI.this).getLastCommand();
        switch (state) {
          case 100:
            resetTestUI(JtestUI.this);
            getJtest().startTesting();
            break;
          case 101:
            doStopButtonIsPressed();
            break;
          case 103:
            showReport(JtestUI.this);
            break;
          case 104:
            showQuestion(JtestUI.this);
            break;
          default:
            Util.NYI();
        } // end of switch()
      }
      else if (source instanceof MenuItem) {
        Util.NYI();
      } // end of if (source instanceof MenuItem)
    }
  } // End JtestUIActionListner class

}
