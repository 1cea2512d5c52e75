/*
 * Drives project-wide testing from one panel. It holds a search-in path and filter, start, stop,
 * pause and results buttons, and counters. startTestEverything confirms parameters, resets the
 * counters and calls startTestAll, which starts a thread running run. run configures the
 * ClassFinder, runs the analysis passes from prepareAnalysis, then passes each class found to
 * testClassFile. testClassFile uses isUpToDate to decide whether the class can be skipped, runs
 * the test, stores hashes and times on the result and updates the counters. When the loop ends,
 * run's finally block reports totals and closes the history entry opened by initRunHistory; the
 * nested button and timer classes drive pause, stop and timeout through the panel's shared fields.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.gsa.GSA;
import COM.ellelia.pla.ProjectLevelAnalysis;
import COM.ellelia.util.ActionCanceledException;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFinder;
import COM.ellelia.util.CF.ClassFinderCancelledException;
import COM.ellelia.util.Colors;
import COM.ellelia.util.CompressedIO;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.GOptionPane;
import COM.ellelia.util.HistoryEntryP;
import COM.ellelia.util.JB;
import COM.ellelia.util.JLog;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.JtestUtil;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.NotEditableFocusableTF;
import COM.ellelia.util.PSImageButton;
import COM.ellelia.util.PSJLabel;
import COM.ellelia.util.PSStickyImageButton;
import COM.ellelia.util.PSStickyImageButtonWithPopupMenu;
import COM.ellelia.util.Persist;
import COM.ellelia.util.ProgressBar;
import COM.ellelia.util.StatusHolder;
import COM.ellelia.util.StickyStringButton;
import COM.ellelia.util.Timer;
import COM.ellelia.util.Util;
import COM.ellelia.util.UIO;
import COM.ellelia.util.UZip;
import COM.ellelia.util.Util;
import COM.ellelia.util.WebBrowser;
import COM.ellelia.util.Work;
import COM.ellelia.util.browser.FileChooser;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Holds the state of one project run: counters, run flags, history entries and the analysis
 * objects. The run thread and the Swing event thread both read and write it.
 */
class JTestAllControlsUI extends JPanel implements Runnable, StatusHolder {
  /**
   * Persistence key for the last directory picked with Browse; getDefaultSearchDir reads it back.
   */
  private static String SEARCH_DIR_KEY = "jtestgui.jtestallcontrolsui.dir";
  /**
   * Log tab level captured when a run starts and restored by finishStop, so a stop mid-run puts
   * the log indentation back.
   */
  private int savedTabLevel;
  public JTestAllUI _parent;
  private SearchInTF searchIn;
  private FilterInTF filterIn;

  private StickyStringButton browseButton;

  private ClassFinder classFinder;

  private final FileChooser fileChooser = new FileChooser();
  private PSStickyImageButton startButton;
  private PSImageButton stopButton;
  private PSStickyImageButton pauseButton;
  private PSStickyImageButton viewResultsButton;
  private JtestUI _jtestUI;
  /**
   * Thread executing run(). startTestAll creates it, stopAll stops it and joinTestAllThread waits
   * on it.
   */
  private Thread testAllThread;
  private NotEditableFocusableTF classesTestedField;
  private int classesTested;
  private NotEditableFocusableTF errorsFoundField;
  private int errorsFound;
  /**
   * Demo-mode total built from jb.numErrorsNFD(). It is shown in parentheses after errorsFound, as
   * in "3 (8)".
   */
  private int errorsFoundDemo;
  /**
   * Incremented by TimeoutThread each time a class exceeds the parent's timeout.
   */
  private int timeouts;
  /**
   * Counts classes that isUpToDate accepted and that were skipped because skipping was on.
   */
  private int previouslyTested;

  private int testCasesExecuted;
  private int outcomesCompared;
  /**
   * Mirrors the last setWorking value given while not paused.
   */
  private boolean working;
  private final PSJLabel searchInLabel = new PSJLabel(
    JtestGUIRB.getString("JTestAllControlsUI.SearchIn"));
  private final PSJLabel classesTestedLabel = new PSJLabel(
    JtestGUIRB.getString("JTestAllControlsUI.ClassesTested"));
  private final PSJLabel errorsFoundLabel = new PSJLabel(
    JtestGUIRB.getString("JtestCommon.ErrorsFounds"),
    SwingConstants.RIGHT);
  private final PSJLabel filterInLabel = new PSJLabel(
    JtestGUIRB.getString("JTestAllControlsUI.Filter-in"));

  /**
   * Per-class timer started by runJtest. It is stopped under this object's lock from both the run
   * thread and the stop path.
   */
  private Thread timeoutThread;
  /**
   * Entry added to the project parameters for this run. The copy below goes to the global History,
   * and both receive the end date, results text and report path.
   */
  private AgentRunHistoryEntryP runHistoryEntry;
  private AgentRunHistoryEntryP runHistoryEntryCopy;
  private ResultsList _resultsList;
  /**
   * Set by PauseButton. While true, setWorking changes only the parent's paused and working
   * indicators.
   */
  private boolean paused;
  private JLog runLog;
  /**
   * Guards the lazy prepareAnalysis call in getGSA and getProjectLevelAnalysis. restoreControls
   * clears it so the next access prepares again.
   */
  private boolean analysisStarted;
  private GSA gsa;
  private ProjectLevelAnalysis projectLevelAnalysis;
  /**
   * True from the start of run's try block until its finally. reportRun is called only while this
   * is set and the run was not aborted.
   */
  private boolean running;
  /**
   * Set by StopButton and handed to reportRun as stoppedByTheUser, which skips the metrics file.
   */
  private boolean stopped;
  /**
   * Set when the user answers "Retest All". It makes skipTested return false and is cleared at the
   * end of run.
   */
  private boolean retestAll;
  private long classStartTime;
  private final ProgressBar progressBar = new ProgressBar();
  /**
   * Total from gsa.preparationPass(); it is the denominator of the progress bar.
   */
  private int totalClassesToFind;
  private int classesProcessed;
  /**
   * Set when the root cannot be used, on cancellation or on ErrorInPtpException, and also through
   * setAborted. It suppresses progress counting, the run report and the summary dialog.
   */
  private boolean aborted;

  /**
   * The call order matters: createComponents builds the fields that layout, listeners and help
   * attach to. resetButtons then sets the initial enabled states.
   */
  JTestAllControlsUI(JtestUI jui, JTestAllUI parent) {
    setBackground(Colors.standard);
    this._jtestUI = jui;
    this._parent = parent;

    createComponents();
    layoutComponents();
    addListeners();
    addContextHelp();
    resetButtons();
  }

  private void createComponents() {
    searchIn = new SearchInTF(this);
    filterIn = new FilterInTF(this);

    browseButton = new StickyStringButton(
      JtestGUIRB.getString("JtestCommon.Browse"), null,
      this._jtestUI, 2);

    startButton = new TestButton(this);
    stopButton = new StopButton(this);
    pauseButton = new PauseButton(this);
    viewResultsButton = new ViewResultsButton(this, _parent);

    classesTestedField = new NotEditableFocusableTF();
    errorsFoundField = new NotEditableFocusableTF();

    // Must follow creation of the two counter fields, since resetCounts writes text into them.
    resetCounts();

    // The finder iterated by run. Analysis passes get their own instances from createClassFinder
    // instead.
    classFinder = new ClassFinder(_parent);
  }

  ClassFinder getClassFinder() {
    return classFinder;
  }

  private void layoutComponents() {
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    setLayout(gridbag);

    c.anchor = GridBagConstraints.WEST;
    Util.setInsets(c.insets, 2, 5, 0, 2);

    Util.add(searchInLabel, this, gridbag, c, 0, 2, 2, 1);

    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    Util.add(searchIn, this, gridbag, c, 2, 2, 4, 1);

    c.weightx = 0.0;
    c.fill = GridBagConstraints.BOTH;
    Util.add(browseButton, this, gridbag, c, 6, 2, 1, 1);

    c.anchor = GridBagConstraints.WEST;

    Util.add(filterInLabel, this, gridbag, c, 0, 3, 2, 1);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    Util.add(filterIn, this, gridbag, c, 2, 3, 5, 1);

    // Of the settings from here to the next add, only weighty = 1.0 reaches the counters row.
    // weightx and fill are set again before the next add.
    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;

    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    c.weighty = 1.0;

    c.weightx = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;

    Util.add(classesTestedLabel, this, gridbag, c, 0, 5, 2, 1);

    c.weightx = 0.3;
    Util.add(classesTestedField, this, gridbag, c, 2, 5, 1, 1);

    c.weightx = 1.0;
    c.anchor = GridBagConstraints.EAST;
    Util.add(errorsFoundLabel, this, gridbag, c, 3, 5, 2, 1);

    c.weightx = 0.2;
    c.fill = GridBagConstraints.HORIZONTAL;
    // Insets are changed only for the last field in the row, which is also the last component
    // added.
    Util.setInsets(c.insets, 2, 5, 2, 2);
    Util.add(errorsFoundField, this, gridbag, c, 5, 5, 2, 1);
  }

  // -------------------------------------------------------------------------

  private void addContextHelp() {
    // The filter help comes from a ContextHelp lookup while the rest use HelpText constants. Each
    // label shares its help text with the field beside it.
    String[] showFilterDoc = ContextHelp.getHelp("FilterHelp");

    _jtestUI.addContextHelp(filterInLabel, showFilterDoc, _parent);
    _jtestUI.addContextHelp(filterIn, showFilterDoc, _parent);
    _jtestUI.addContextHelp(searchIn, HelpText.searchInHelp, _parent);
    _jtestUI.addContextHelp(searchInLabel, HelpText.searchInHelp, _parent);
    _jtestUI.addContextHelp(classesTestedField, HelpText.classesTestedCountHelp, _parent);
    _jtestUI.addContextHelp(classesTestedLabel, HelpText.classesTestedCountHelp, _parent);
    _jtestUI.addContextHelp(errorsFoundField, HelpText.errorsFoundCountHelp, _parent);
    _jtestUI.addContextHelp(errorsFoundLabel, HelpText.errorsFoundCountHelp, _parent);
    _jtestUI.addContextHelp(classFinder, HelpText.classBeingTestedHelp, _parent);
  }

  private String getDefaultSearchDir() {
    // Returns the persisted Browse directory, or JtestUtil.initialSearchDir() when none has been
    // saved.
    return Persist.getString(SEARCH_DIR_KEY, JtestUtil.initialSearchDir());
  }

  /**
   * Lets the user pick the search root. The button is disabled while the chooser is open, and the
   * listener in addListeners re-enables it after any return. With several files picked, each goes
   * into the test-only list and search-in becomes the parent of the first. With one file,
   * search-in is set to its path, the filter is cleared and the path is persisted.
   */
  private void browseSearchIn() {
    if (browseButton.getStatus() == 0) {
      return;
    }
    browseButton.setEnabled(false);

    String searchInPath =
      (searchIn != null) ? searchIn.getText() : null;
    // The placeholder prompt text is treated like an empty field, so the chooser opens at the
    // default directory.
    if (searchInPath == null
      || searchInPath.equals("{Enter path Jtest will use to search for classes}")) {
      searchInPath = getDefaultSearchDir();
    }

    int retV = showChooser(_parent, 4,
      "Please select a directory, a class file, a jar file, or a zip file",
      searchInPath);

    // Any result other than 0 leaves the fields unchanged.
    if (retV != 0) {
      return;
    }

    File[] files = fileChooser.getSelectedFiles();
    if (files == null) {
      return;
    }

    int numFileSelected = files.length;
    String temp = "";

    File file = null;
    // Two or more files are selected. Zip-suffixed names are listed by file name, other files are
    // parsed and listed by class name.
    if (numFileSelected != 1 && numFileSelected != 0) {
      ClassListN classes = getParms().getTestOnlyListN();

      for (int i = 0; i < numFileSelected; i++) {
        String fileName = files[i].getName();

        if (UZip.pathHasZipSuffix(fileName)) {
          temp += fileName + "|";
          classes.addToList(fileName);
        }
        else {
          // A file that cannot be read as a class file ends the whole selection with an error.
          // Names added to the list before it stay there.
          ClassFile classFile = null;
          try {
            classFile = new ClassFile(files[i].getPath());
          }
          catch (java.io.IOException e) {
            new ErrorMsgDialog(_parent, "Not a class file!");
            return;
          }
          if (classFile == null) {
            new ErrorMsgDialog(_parent, "Not a class file!");
            return;
          }

          temp += classFile.getClassName() + "|";
          classes.addToList(classFile.getClassName());
        }
      }

      // search-in becomes the directory of the first selected file; the filter is left as it was.
      if (numFileSelected > 0) {
        file = files[0];
        searchIn.setText(file.getParent());
      }

      return;
    }

    if (numFileSelected == 1) {
      file = files[0];
    }
    else {
      // With zero files in the multi-selection, the single selected file is used instead.
      file = fileChooser.getSelectedFile();
    }

    String pickedDir = file.getAbsolutePath();
    // A path that does not exist is replaced by its parent when the parent ends with the same
    // name. For example, a nonexistent /a/b/b becomes /a/b.
    if (!file.exists()) {
      String parentDir = file.getParent();
      if (parentDir.endsWith(file.getName())) {
        pickedDir = parentDir;
      }
    }
    searchIn.setText(pickedDir);
    filterIn.setText("");
    // Saved so the next Browse starts here through getDefaultSearchDir.
    Persist.putString(SEARCH_DIR_KEY, pickedDir);
  }

  /**
   * Shown by startTestEverything in demo mode. Its second and third points match
   * setErrorsFoundText's "3 (8)" format and testClassFile forcing skipAlreadyTested off.
   */
  private void showDemoRestrictions() {
    StringBuffer buf = new StringBuffer();
    buf.append("Warning:  Jtest is running in demo mode.");
    buf.append("\n");
    buf.append("\nThis mode has the following restrictions:");

    buf.append("\n    ");
    buf.append("\n1.  Only the first three errors for each static analysis");
    buf.append("\n      rule and exception type are shown. The ones found");
    buf.append("\n      afterwards are ignored.");

    buf.append("\n    ");
    buf.append("\n2.  The counters showing the total number of errors found ");
    buf.append("\n      are of the form: \"3 (8)\". The first number is the number");
    buf.append("\n      of errors shown in demo mode, and the second number");
    buf.append("\n      the total number of errors found.");

    buf.append("\n    ");
    buf.append("\n3.  When pushing the \"Start\" button all the classes found");
    buf.append("\n      are tested, even if they were already tested in a");
    buf.append("\n      previous run.");

    new MsgDialog(_parent,
      "Restrictions for DEMO version", buf.toString(), true);
  }

  /**
   * Zeroes every counter and its display, including the progress bar. Called when the panel is
   * built and again before each run from startTestEverything.
   */
  private void resetCounts() {
    classesProcessed = 0;
    classesTestedField.setText("0");
    classesTested = 0;
    errorsFound = 0;
    errorsFoundDemo = 0;
    setErrorsFoundText(errorsFound, errorsFoundDemo);
    timeouts = previouslyTested = 0;
    testCasesExecuted = outcomesCompared = 0;
    resetProgressBar();
  }

  // -------------------------------------------------------------------------

  private void addListeners() {
    // browseSearchIn disables the button and can return on many paths, so the button is re-enabled
    // and unselected here after any return.
    ActionListener listener = new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        browseSearchIn();
        browseButton.setEnabled(true);
        browseButton.setSelected(false);
      }
    };
    browseButton.addActionListener(listener);
  }

  // -------------------------------------------------------------------------

  private synchronized void stopTimeoutThread() {
    // The null check makes repeated calls harmless; runJtest's finally block and stopAll may both
    // reach this.
    if (timeoutThread != null) {
      timeoutThread.stop();
      timeoutThread = null;
    }
  }

  /**
   * Stops the run thread, then the class finder, then any pending timeout timer.
   */
  private void stopAll() {
    if (testAllThread != null) {
      testAllThread.stop();
      testAllThread = null;
    }

    classFinder.stop();

    stopTimeoutThread();
  }

  /**
   * Called from StopButton. It restores the tab level saved at run start, halts all threads,
   * clears RunOnlyInfo and stops a test still in progress.
   */
  void finishStop() {
    getLog().setTabLevel(savedTabLevel);
    stopAll();
    RunOnlyInfo.reset();
    if (_jtestUI.isRunning()) {
      _jtestUI.stopTest(true);
    }
  }

  // -------------------------------------------------------------------------

  private void reportRun(boolean stoppedByTheUser) {
    String classesTestedMsg;
    // Demo mode appends the demo total in parentheses. With 4 classes, 3 errors and a demo total
    // of 8, it reads "…: 4, …: 3 (8)".
    if (JtestLicense.optionDemo()) {
      classesTestedMsg = JtestGUIRB.getString("JtestCommon.ClassesTested")
        + ": " + classesTested + ", "
        + JtestGUIRB.getString("JtestCommon.ErrorsFound")
        + ": " + errorsFound + " (" + errorsFoundDemo + ")";
    }
    else {
      classesTestedMsg = JtestGUIRB.getString("JtestCommon.ClassesTested")
        + ": " + classesTested + ", "
        + JtestGUIRB.getString("JtestCommon.ErrorsFound")
        + ": " + errorsFound;
    }
    // Timeouts and the skipped count are appended in both modes; this same text becomes the
    // history entry's results string.
    String msg = classesTestedMsg
      + ", " + JtestGUIRB.getString("JtestCommon.Timeouts") + ": " + timeouts
      + ", Previously Tested: " + previouslyTested;
    JLog log = getLog();
    log.log("Jtest: " + msg);
    // Test case and outcome counts are logged only when dynamic testing is enabled.
    if (getParms().isDynamicEnabled()) {
      log.log("        Test Cases Executed: " + testCasesExecuted
        + ", Outcomes Compared: " + outcomesCompared);
    }

    boolean lineModeWithoutState = LineModeOptions.isNoGuiMode();
    // Console output appears only at log level 0 or in no-GUI line mode. In no-GUI mode the "no
    // errors" line is suppressed and the count ends with a colon because the report follows.
    if (log.getLevel() == 0 || lineModeWithoutState) {
      if (errorsFound == 0) {
        if (!lineModeWithoutState) {
          System.out.println("Jtest: no errors found.");
        }
      }
      else {
        System.out.println("Jtest: "
          + Integer.toString(errorsFound)
          + " error" + Util.s(errorsFound) + " found"
          + (lineModeWithoutState ? ':' : '.'));
      }
    }

    // Only in no-GUI line mode, when errors were found, a summary report (null path) is written
    // right after the count.
    if (errorsFound > 0 && lineModeWithoutState) {
      System.out.println();
      getViewResults().writeReport(
        null, true, false, false);
    }

    // Runs last so the history entry receives the message built above.
    finishRunHistory(msg, stoppedByTheUser);
  }

  /**
   * Opens this run's history entry. It creates a results list for the results folder and tees the
   * shared log into a unique compressed file in the history directory. If opening that file fails,
   * a dialog is shown but the entry still records the path.
   */
  private void initRunHistory() {
    Util.sleep(10);
    AgentParmsN cnf = getParms();
    // The run cannot start without agent parameters.
    Util.assert__2(cnf != null);

    _resultsList = new ResultsList(cnf.getResultsFolder());

    runHistoryEntry = new AgentRunHistoryEntryP(cnf);
    runHistoryEntry.setResultsList(_resultsList);

    String historyLogFile = UIO.makeUniqueFilePath(JB.historyDir(), ".log");
    try {
      PrintStream printStream =
        new PrintStream(CompressedIO.getOutputStream(historyLogFile, false));
      runLog = JtestUI.getInstance().getLog();
      runLog.setExtraPrintStream(printStream);
    }
    catch (IOException e) {
      new ErrorMsgDialog(_jtestUI, e.toString());
    }

    runHistoryEntry.setLogPath(historyLogFile);

    // The copy is taken after the log path is set, so both entries carry it.
    runHistoryEntryCopy = (AgentRunHistoryEntryP)runHistoryEntry.copy();

    // The entry goes to the project parameters and the copy to History. History is persisted at
    // once, so the run is listed before it finishes.
    cnf.addHistoryEntry(runHistoryEntry);
    History.addHistoryEntry(runHistoryEntryCopy);
    History.persist();
  }

  /**
   * Closes the history entry opened by initRunHistory and returns at once if none was opened. Then
   * it writes any reports requested on the command line, records the report path, ends the per-run
   * log file and, unless the user stopped the run, builds the metrics file.
   */
  private void finishRunHistory(String msg, boolean stoppedByTheUser) {
    if (runHistoryEntry == null) {
      return;
    }

    AgentParmsN cnf = getParms();
    JViewResultsUI viewResultsUI = getViewResults();

    // One Date is shared so both entries show the same end time.
    Date date = new Date();
    runHistoryEntry.setDateEnded(date);
    runHistoryEntry.setResultsFound(msg);
    if (runHistoryEntryCopy != null) {
      runHistoryEntryCopy.setDateEnded(date);
      runHistoryEntryCopy.setResultsFound(msg);
    }

    // ----------------------------------------------
    // reports requested from the command line
    String lineModeAsciiFilePath =
      LineModeOptions.getReportAscii();
    // The writeReport flags for each report match its message: the second flag is set for detail,
    // the first for summary, and the last for HTML.
    if (lineModeAsciiFilePath != null) {
      viewResultsUI.writeReport(
        lineModeAsciiFilePath, false, false, false);
      LineModeOptions.println(
        "ASCII report written in \""
          + lineModeAsciiFilePath + "\".");
    }

    String lineModeHtmlFilePath =
      LineModeOptions.getReportHtml();
    if (lineModeHtmlFilePath != null) {
      viewResultsUI.writeReport(
        lineModeHtmlFilePath, false, false, true);
      LineModeOptions.println(
        "HTML report written in \""
          + lineModeHtmlFilePath + "\".");
    }

    String lineModeAsciiDetailFilePath =
      LineModeOptions.getDetailAscii();
    if (lineModeAsciiDetailFilePath != null) {
      viewResultsUI.writeReport(
        lineModeAsciiDetailFilePath, false, true, false);
      LineModeOptions.println(
        "Detail ASCII report written in \""
          + lineModeAsciiDetailFilePath + "\".");
    }
    String lineModeHtmlDetailFilePath =
      LineModeOptions.getDetailHtml();
    if (lineModeHtmlDetailFilePath != null) {
      viewResultsUI.writeReport(
        lineModeHtmlDetailFilePath, false, true, true);
      LineModeOptions.println(
        "Detail HTML report written in \""
          + lineModeHtmlDetailFilePath + "\".");
    }

    // ----------------------------------------------
    String lineModeAsciiSummaryFilePath =
      LineModeOptions.getSummaryAscii();
    if (lineModeAsciiSummaryFilePath != null) {
      viewResultsUI.writeReport(
        lineModeAsciiSummaryFilePath, true, false, false);
      LineModeOptions.println(
        "Summary ASCII report written in file \""
          + lineModeAsciiSummaryFilePath + "\".");
    }
    String lineModeHtmlSummaryFilePath =
      LineModeOptions.getSummaryHtml();
    if (lineModeHtmlSummaryFilePath != null) {
      viewResultsUI.writeReport(
        lineModeHtmlSummaryFilePath, true, false, true);
      LineModeOptions.println(
        "Summary HTML report written in file \""
          + lineModeHtmlSummaryFilePath + "\".");
    }

    // Computed after the reports are written and stored on both entries.
    String relativePath = runHistoryEntry.createReportPath(viewResultsUI);
    runHistoryEntry.setReportPath(relativePath);
    if (runHistoryEntryCopy != null) {
      runHistoryEntryCopy.setReportPath(relativePath);
    }
    // Ends the per-run log file that initRunHistory attached.
    if (runLog != null) {
      runLog.closeExtraPrintStream();
    }

    // Metrics are calculated only for runs not stopped by the user. The status pop is in finally
    // so the status stack stays balanced if createMetricsFile throws.
    if (!stoppedByTheUser) {
      try {
        pushSecondStatus("Calculating Class Metrics Averages...");
        String metricsString = runHistoryEntry.createMetricsFile();
        runHistoryEntryCopy.setMetricsPath(metricsString);
      }
      finally {
        popSecondStatus();
      }
    }

    showLastRunStatus(runHistoryEntry);
  }

  public void setStatus(String status) {
    // Implements StatusHolder by writing to the parent's second status line.
    _parent.setSecondStatus(status);
  }

  void pushSecondStatus(String status) {
    _parent.pushSecondStatus(status);
  }

  void popSecondStatus() {
    _parent.popSecondStatus();
  }

  private void showLastRunStatus(AgentRunHistoryEntryP runHistoryEntry) {
    setStatus("Showing Results From Last Run (started on "
      + runHistoryEntry.getDateTimeString() + ")");
  }

  // _______________________________________________________________________

  private JViewResultsUI getViewResults() {
    return _parent.getResultsUI();
  }

  // -------------------------------------------------------------------------

  private void setWorking(boolean working) {
    // While paused, only the parent's paused flag and working indicator change, and the working
    // field and results actions keep their state. PauseButton therefore clears paused before
    // calling setWorking(true) on resume.
    if (!paused) {
      this.working = working;

      JViewResultsUI viewResultsUI = getViewResults();
      if (viewResultsUI != null) {
        // Results actions and the Results button are usable only while no run is working.
        viewResultsUI.setActionsEnabled(!working);
      }
      viewResultsButton.setEnabled(!working);
      _parent.setPaused(false);
    }
    else {
      _parent.setPaused(true);
    }
    _parent.setWorking(working);
  }

  boolean isWorking() {
    return working;
  }

  // -------------------------------------------------------------------------

  private ClassFinder createClassFinder() {
    // Builds a new finder from the current settings with the same mode flags as run's finder. Skip
    // criteria here are built without a log, while run passes its log.
    ClassFinder cf = new ClassFinder();
    cf.setRoot(getSearchInPath());
    ParmsN cnf = getParms();
    cf.setMode(false, false, true, false, false,
      cnf.isTestJspFiles(), cnf.isSearchAllowed());
    cf.setSkipCriteria(getParms().createSkipCriteria(null));
    cf.setFilterIn(getFilterText());
    return cf;
  }

  private Jtest getJtest() {
    return _jtestUI.getJtest();
  }

  // -------------------------------------------------------------------------

  private void prepareAnalysis()
    throws ClassFinderCancelledException {
    // Set first, so a lazy getter does not start preparation again even if a pass throws.
    analysisStarted = true;
    AgentParmsN cnf = getParms();
    ClassLoader loader = cnf.getClassLoader();
    gsa = new GSA(createClassFinder(), loader,
      this, _parent, getLog());
    if (cnf.isStaticEnabled()) {
      // Project-level analysis exists only when static analysis is enabled; otherwise it stays as
      // previously set.
      projectLevelAnalysis = new ProjectLevelAnalysis(cnf, _parent);
    }
    // The count returned by the preparation pass becomes the progress bar total.
    totalClassesToFind = gsa.preparationPass();
    classesProcessed = 0;
    verbose("_numClassesToBeFound = " + totalClassesToFind);

    // The recording pass runs only with static analysis enabled and at least one active rule in
    // either of these two rule groups.
    boolean gsaIsNeeded = (cnf.numActiveRules(2) > 0);
    boolean plaIsNeeded = (cnf.numActiveRules(4) > 0);
    if (cnf.isStaticEnabled()
      && (gsaIsNeeded || plaIsNeeded)) {
      gsa.recordingPass(createClassFinder(),
        projectLevelAnalysis, gsaIsNeeded, plaIsNeeded);
    }
    else {
      verbose("prepareGSA_PLA: not needed");
    }
  }

  GSA getGSA() {
    // Prepares on first use. A cancellation is swallowed and gsa is returned as the interrupted
    // preparation left it, which may be null.
    if (!analysisStarted) {
      try {
        prepareAnalysis();
      }
      catch (ClassFinderCancelledException e) {
      }
    }

    return gsa;
  }

  ProjectLevelAnalysis getProjectLevelAnalysis() {
    // Same lazy preparation as getGSA. The result is null when static analysis is disabled.
    if (!analysisStarted) {
      try {
        prepareAnalysis();
      }
      catch (ClassFinderCancelledException e) {
      }
    }

    return projectLevelAnalysis;
  }

  // -------------------------------------------------------------------------

  public void run() {
    JtestAPI jtestApi = Main.getJtestAPI();
    // Notifies an attached API listener before anything else, using the search path with variables
    // replaced.
    if (jtestApi != null) {
      jtestApi.projectStartButtonPushed(getSearchInPath());
    }

    Util.sleep(10);

    String searchInPath = getSearchInPath();

    // Marked working before validation. The early exits below restore the idle state through
    // setDefaultState.
    setWorking(true);
    stopped = false;

    if (searchInPath.equals("")) {
      new ErrorMsgDialog(_parent,
        "Please specify the \"Search In\" parameter");
      setDefaultState();
      return;
    }

    AgentParmsN parms = getParms();

    // A true result from checkMe ends the run before anything is reset or logged.
    if (parms.checkMe(true)) {
      setDefaultState();
      return;
    }

    // Kept null until shown, so the finally block closes the tip only if it was opened.
    Tip tip = null;
    aborted = false;
    try {
      // Set before the first reset, so the finally block reports any run that got past validation
      // and was not aborted.
      running = true;
      getViewResults().reset(parms);
      // Captured for finishStop to restore if the user stops mid-run.
      savedTabLevel = getLog().getTabLevel();
      logSeparator();
      log("Running test: " + parms.getPath());
      // The push/pop pair indents only the three header lines under the "Running test" line.
      getLog().push();
      log(searchInLabel.getText() + ": " + searchInPath);
      log("    (paths shown below are relative to this \""
        + searchInLabel.getText() + "\" path)");
      log(filterInLabel.getText() + ": " + getFilterText());
      getLog().pop();

      // TestButton.setSelected(true) also disables the start button, which isStartButtonPushed
      // relies on.
      startButton.setSelected(true);
      stopButton.setEnabled(true);
      searchIn.setEnabled(false);
      browseButton.setEnabled(false);
      filterIn.setEditable(false);
      pauseButton.setEnabled(true);

      JViewResultsUI viewResultsUI = getViewResults();
      viewResultsUI.resetFilter();

      tip = Tips.show(_parent, "AgentRunning", new Point(180, 0));

      // Opened before the search starts, so finishRunHistory has an entry to close.
      initRunHistory();

      // A non-null result from setRoot marks the run aborted. The finder is still configured and
      // the loop still runs, but preparation is skipped and no progress is counted.
      if (classFinder.setRoot(searchInPath, getLog()) != null) {
        aborted = true;
      }
      classFinder.setMode(false, false, true, false, false,
        parms.isTestJspFiles(), parms.isSearchAllowed());
      classFinder.setFilterIn(getFilterText());
      classFinder.setSkipCriteria(parms.createSkipCriteria(getLog()));

      if (!aborted) {
        prepareAnalysis();
      }

      classFinder.starts();
      while (classFinder.hasMoreClasses()) {
        ClassFile classFile = classFinder.next();

        // The log level is saved per class and restored in finally, so one class's level changes
        // do not carry over.
        int classLevel = getLog().getLevel();

        try {
          // Re-evaluated for each class from retestAll and the skip-tested parameter.
          boolean skipAlreadyTested = skipTested();
          testClassFile(classFile, skipAlreadyTested);
          viewResultsUI.scrollResultsToEnd();
          // Per-class results are cleared from the list and from Jtest after each class.
          viewResultsUI.clearList();
          getJtest().clearJB();
        }
        catch (ErrorInPtpException epe) {
          aborted = true;
          throw new ActionCanceledException("ErrorInPtpException");
        }
        catch (Exception e) {
          e.printStackTrace();
          new ErrorMsgDialog(_parent, "cannot test "
            + classFile.getClassName() + " (" + e.toString() + ")");
        }
        finally {
          getLog().setLevel(classLevel);
          // Progress counts classes that were handled, whether tested, skipped or failed, unless
          // the run was aborted.
          if (!aborted) {
            classesProcessed++;
            updateProgressBar();
          }
        }
      }

      logSeparator();
      log("");
    }
    catch (ClassFinderCancelledException cfce) {
      aborted = true;
    }
    catch (ActionCanceledException ue) {
      aborted = true;
    }
    finally {
      // Cleanup order: project analysis is told whether the run aborted, any test is stopped, and
      // totals are reported before the UI returns to idle.
      if (projectLevelAnalysis != null) {
        projectLevelAnalysis.done(aborted);
      }

      if (_jtestUI.isRunning()) {
        _jtestUI.stopTest(true);
      }

      if (!aborted && running) {
        reportRun(stopped);
      }
      running = false;

      resetButtons();
      setWorking(false);
      if (tip != null) {
        tip.closeThisDialog();
      }

      _parent.setBusy(false);
      // The summary dialog and the closing tip appear only for a completed run in GUI mode.
      if (!aborted) {
        if (LineModeOptions.isGuiMode()) {
          showRunSummary();
          Tips.show(_parent, "AgentDone");
        }
      }

      if (aborted) {
        setStatus("");
      }

      ClassFinder.resetContinuesGiven();
      // Cleared so the next run asks the retest question afresh.
      retestAll = false;
    }
  }

  boolean isRunning() {
    return running;
  }

  private void showRunSummary() {
    StringBuffer buf = new StringBuffer();
    buf.append(JtestGUIRB.getString("JTestAllControlsUI.Errors_Found") + ' ');
    // The displayed text is read, so demo mode shows "3 (8)" exactly as in the field.
    buf.append(errorsFoundField.getText());
    buf.append("\n" + JtestGUIRB.getString("JTestAllControlsUI.Classes_Tested") + ' ');
    buf.append(Integer.toString(classesTested));
    buf.append("\n" + JtestGUIRB.getString("JTestAllControlsUI.Classes_Skipped_Previously_Tested") + ' ');
    buf.append(previouslyTested);
    // Dynamic-testing lines are added only when dynamic testing is enabled, as in reportRun.
    if (getParms().isDynamicEnabled()) {
      buf.append("\n" + JtestGUIRB.getString("JTestAllControlsUI.Test_Cases_Executed") + ' ');
      buf.append(testCasesExecuted);
      buf.append("\n" + JtestGUIRB.getString("JTestAllControlsUI.Outcomes_Compare") + ' ');
      buf.append(outcomesCompared);
    }
    new MsgDialog(_parent, "Run Summary", buf.toString());
  }

  // -------------------------------------------------------------------------

  void setDefaultState() {
    resetButtons();
    setWorking(false);
    setStatus("");
  }

  /**
   * Clears the stop flag and RunOnlyInfo. With an IDE present, search-in and Browse stay disabled.
   * Unselecting the start button also re-enables it through TestButton.setSelected.
   */
  void resetButtons() {
    stopped = false;
    RunOnlyInfo.reset();
    if (Main.hasIDE()) {
      searchIn.setEnabled(false);
      browseButton.setEnabled(false);
    }
    else {
      searchIn.setEnabled(true);
      browseButton.setEnabled(true);
    }
    filterIn.setEditable(true);
    startButton.setSelected(false);
    stopButton.setEnabled(false);
    pauseButton.setSelected(false);
    pauseButton.setEnabled(false);
  }

  // _______________________________________________________________________

  void startTestAll() {
    // Without a valid license the start button is released and no thread starts.
    if (!_jtestUI.checkLicense(false, _parent)) {
      startButton.setSelected(false);
      return;
    }

    ErrorsFoundP.resetDemo();
    // The tab level is set to 0 before the thread starts, so run saves 0 as savedTabLevel.
    getLog().setTabLevel(0);

    testAllThread = new Thread(this, "TestAllThread");
    testAllThread.start();
  }

  /**
   * Blocks the caller until run returns. An interruption is printed only in development builds.
   */
  void joinTestAllThread() {
    if (testAllThread != null) {
      try {
        testAllThread.join();
      }
      catch (InterruptedException e) {
        if (Util.isDevelopment()) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Zeroes only the displayed counters; the int counters keep their values until resetCounts.
   * Clearing the analysis state makes the next getGSA prepare again.
   */
  void restoreControls(TestAllControls testAllControls) {
    classesTestedField.setText("0");
    setErrorsFoundText(0, 0);
    resetProgressBar();

    gsa = null;
    projectLevelAnalysis = null;
    analysisStarted = false;

    classFinder.clear();

    // setSearchIn goes through SearchInTF.setText, which also writes the parameters.
    // filterIn.setText does not, since FilterInTF writes only on key release.
    setSearchIn(testAllControls._root);
    filterIn.setText(testAllControls._filter);
  }

  private void setErrorsFoundText(int newErrorsFound, int errorsFoundDemo) {
    // For example, 3 errors with a demo total of 8 display as "3 (8)".
    if (JtestLicense.optionDemo()) {
      errorsFoundField.setText(Integer.toString(newErrorsFound)
        + " (" + Integer.toString(errorsFoundDemo) + ")");
    }
    else {
      errorsFoundField.setText(Integer.toString(newErrorsFound));
    }
  }

  void setSearchIn(String path) {
    searchIn.setText(path);
  }

  void focusSearchIn() {
    searchIn.requestFocus();
    searchIn.selectAll();
  }

  void setFilterIn(String filter) {
    filterIn.setText(filter);
  }

  private String getSearchInPath() {
    // The trimmed field text with the parameters' variables replaced; run and createClassFinder
    // both use it.
    return getParms().replaceVars(getSearchInText());
  }

  private String getSearchInText() {
    return searchIn.getText().trim();
  }

  private String getFilterText() {
    return filterIn.getText().trim();
  }

  // -------------------------------------------------------------------------

  void testSingleClass(String className) {
    // Tests a single class without skipping. A class that cannot be read shows a dialog, and the
    // separator is logged either way.
    try {
      testClassFile(new ClassFile(className),
        false);
    }
    catch (IOException e) {
      new ErrorMsgDialog(_parent, e);
    }

    logSeparator();
  }

  // -------------------------------------------------------------------------

  private boolean isUpToDate(JB jb,
                             ClassParmsN cnf,
                             AgentParmsN agentParms,
                             ClassFile classFile,
                             long classCurrentFileHash,
                             long javaCurrentFileHash,
                             String javaAbsolutePath) {
    if (jb == null || jb.error()) {
      return false;
    }
    if (jb.getDynamicProgressStatus() == 5
      || jb.getStaticProgressStatus() == 5) {
      return false;
    }

    if (cnf.isModified()) {
      return false;
    }

    long jbTestTime = jb.getLastModified();
    long classTime
      = classFile.lastModified();

    if (jbTestTime == 0) {
      return false; // never tested
    }
    // For example, a result time of 200 and a class time of 150 returns here without any hash
    // check.
    if (jbTestTime >= classTime) {
      return true;
    }

    verbose("    .class is newer");
    // Both start as changed, so a saved hash of 0 or a missing java path counts as changed.
    // Example: result time 100, class time 200, saved java and class hashes equal to the current
    // ones gives true; a saved class hash of 0 gives false.
    boolean java_has_changed = true;
    boolean class_has_changed = true;

    long savedJavaFileHash = jb.getJavaHash();
    if (savedJavaFileHash != 0 && javaAbsolutePath != null) {
      java_has_changed
        = javaCurrentFileHash != savedJavaFileHash;
      verbose("    java_has_changed = " + java_has_changed);
    }

    long savedClassFileHash
      = jb.getFileHash();
    if (savedClassFileHash != 0) {
      class_has_changed
        = savedClassFileHash != classCurrentFileHash;
      verbose("    class_has_changed = " + class_has_changed);
    }

    return !java_has_changed && !class_has_changed;
  }

  // -------------------------------------------------------------------------

  private void testClassFile(ClassFile classFile, boolean skipAlreadyTested) {
    // Demo mode never skips, matching the third demo restriction.
    if (JtestLicense.optionDemo()) {
      skipAlreadyTested = false;
    }

    String className = classFile.getClassName();

    verbose("testClassFile: " + className);

    AgentParmsN agentParms = getParms();

    ClassParmsN classCnf = agentParms.getClassParmsN(classFile, "class");

    // A class is testable when it is public or dynamic search is disabled, and an interface never
    // is. A static check alone also makes the class need a run.
    boolean testable
      = classFile.isPublic() || !agentParms.isSearchDynamicEnabled();
    if (classFile.isInterface()) {
      testable = false;
    }
    boolean classTestNeedsToBeRun
      = testable || classCnf.isStaticEnabled();
    boolean savedLog = false;
    if (classTestNeedsToBeRun) {
      logSeparator();
      savedLog = true;
    }

    // When static analysis is on, there are more active rules than in group 2, and static search
    // is off, the java source path is looked up with the parent frame.
    if ((classCnf.isStaticEnabled())
      && (classCnf.numActiveRules() > classCnf.numActiveRules(2)) &&
      (!agentParms.isSearchStaticEnabled())) {
      classCnf.getAbsolutePathToJava(true, _parent);
    }

    JB prevJB = classCnf.getJB();
    long classCurrentFileHash = classFile.getFileHash();
    // The java hash stays 0 when no source path is found, and that 0 is stored on the result after
    // the test.
    long javaCurrentFileHash = 0;
    String javaCurrentFileName = agentParms.getAbsolutePathToJava(className);
    if (javaCurrentFileName != null) {
      javaCurrentFileHash = classFile.getFileHash(javaCurrentFileName);
    }

    boolean upToDate = false;
    if (isUpToDate(prevJB,
      classCnf,
      agentParms,
      classFile,
      classCurrentFileHash,
      javaCurrentFileHash,
      javaCurrentFileName)) {
      // The class is skipped only when the result is current and skipping is on; a current result
      // with skipping off is tested again.
      if (skipAlreadyTested) {
        upToDate = true;
        log("Skipping (already tested): " + className);
        previouslyTested++;
      }
    }

    boolean needTestByJtest = (savedLog && !upToDate);
    if (needTestByJtest) {
      runJtest(classFile, testable, agentParms, classCnf, prevJB);
    }

    // Re-read after the test instead of reusing prevJB.
    JB jb = classCnf.getJB();
    // Project-level analysis is applied to every class that reaches this point, including skipped
    // ones.
    if (projectLevelAnalysis != null
      && agentParms.isStaticEnabled()) {
      projectLevelAnalysis.apply(classCnf, classFile);
    }
    if (!needTestByJtest) {
      return;
    }
    JScripts.reportResults(jb, classFile,
      _jtestUI.getLog(), classCnf);

    // For a result without error, the class time and both hashes are saved for the next isUpToDate
    // check, and the result is added to this run's list and written.
    if (jb != null && !jb.error()) {
      String resultsPath = agentParms.getResultsFolder();

      jb.setLastModified(classFile.lastModified());
      jb.setFileHash(classCurrentFileHash);
      jb.setJavaHash(javaCurrentFileHash);
      long testTime = System.currentTimeMillis();
      jb.setTimeTestRun(testTime);
      _resultsList.addEntry(className, new ResultsListEntry(testTime));

      jb.write(className, resultsPath);

      // The first tested class, or an empty results view, loads the whole last-run list without a
      // status update. Later classes are shown one at a time.
      if (classesTested == 0
        || getViewResults().getList() == null) {
        showLastRunResults(null, false, null);
      }
      else {
        _parent.showResults(jb);
      }
    }

    if (LineModeOptions.isTimings()) {
      int elapseSeconds = (int)((System.currentTimeMillis()
        - classStartTime) / 1000);
      log("");
      log("Elapsed time: " + elapseSeconds + " seconds");
    }

    // update counters depending on JB results
    if (jb != null) {
      if (JtestLicense.optionDemo()) {
        errorsFoundDemo += jb.numErrorsNFD();
      }
      errorsFound += jb.numErrors();
      setErrorsFoundText(errorsFound, errorsFoundDemo);
      classesTested++;
      classesTestedField.setText(Integer.toString(classesTested));
      testCasesExecuted += jb.getNumAutomaticTestCases()
        + jb.getNumUserDefinedTestCases();
      outcomesCompared += jb.getNumOutcomesCompared();
    }

    if (LineModeOptions.isGuiMode()) {
      Util.sleep(200);
    }
  }

  private void runJtest(ClassFile classFile,
                        boolean testable,
                        AgentParmsN agentParms,
                        ClassParmsN classCnf,
                        JB jb) {
    String className = classFile.getClassName();

    // Any test still running is stopped, with a one-second pause before the next starts.
    if (_jtestUI.isRunning()) {
      _jtestUI.stopTest(true);
      Util.sleep(1000);
    }
    // The index is 1-based: with 2 classes already tested, the log reads "Testing 3: …".
    log("Testing " + (classesTested + 1) + ": " + className);
    _jtestUI.getLog().push();
    log("path: "
      + classFinder.relativePath(classFile.getFullPath()));
    classStartTime = System.currentTimeMillis();

    _jtestUI.prepareTest(classCnf);

    if (LineModeOptions.isGuiMode()) {
      Util.sleep(500);
    }

    // A timeout value above 0 starts a timer for this class.
    if (_parent.getTimeout() > 0) {
      timeoutThread = new TimeoutThread(this, _parent.getTimeout());
      timeoutThread.start();
    }

    Jtest jtest = getJtest();
    try {
      // Dynamic testing is turned off for a non-public class that is not testable.
      if (!testable && !classFile.isPublic()) {
        jtest.setDynamicOverride(false, "non-public class");
      }
      _jtestUI.startTest();
    }
    finally {
      // The override and timer are cleared whether startTest returns or throws.
      jtest.clearDynamicOverride();
      stopTimeoutThread();
    }

    // Clearing the modified flag lets isUpToDate accept this class on a later run.
    classCnf.clearModified();
  }

  // -------------------------------------------------------------------------

  private AgentParmsN getParms() {
    return _parent.getAgentParms();
  }

  private static void verbose(String s) {
    // Verbose output is tagged with this class name.
    Util.verbose("JTestAllControlsUI", s);
  }

  // _______________________________________________________________________

  private JLog getLog() {
    return _jtestUI.getLog();
  }

  private void log(String s) {
    getLog().log(s);
  }

  private void logSeparator() {
    getLog().sep();
  }

  // _______________________________________________________________________

  PSStickyImageButton getStartButton() {
    return startButton;
  }

  PSImageButton getStopButton() {
    return stopButton;
  }

  PSStickyImageButton getPauseButton() {
    return pauseButton;
  }

  PSStickyImageButton getViewResultsButton() {
    return viewResultsButton;
  }

  // -------------------------------------------------------------------------

  void startTestEverything() {
    // Prepares a run and starts it. On each early exit setDefaultState re-enables the start button
    // disabled below.
    verbose("--------- start test everything ---------");

    InstrumentOnTheFlyN.cleanCache();
    startButton.setEnabled(false);

    if (JtestLicense.optionDemo()) {
      showDemoRestrictions();
    }

    // Refuses to run while the parameters still hold the default tip.
    if (getParms().hasDefaultTip()) {
      new ErrorMsgDialog(_parent, "Enter path Jtest will use to search for classes");
      setDefaultState();
      return;
    }

    // Computed before saving, so the retest flag below is reset only when the parameters were
    // unsaved.
    boolean parmsAreDirty = isParmsDirty();
    if (parmsAreDirty && !getSearchInPath().equals("")) {
      int option = GOptionPane.showOptionDialog(_parent,
        "Please save the current Project Test Parameters",
        "Select an Option",
        0, 3,
        null, new Object[]{"OK", "Cancel", "Help"}, "OK");
      // OK goes on to saveProjectAs. Cancel or a closed dialog (-1) returns. Help opens the
      // parameter page and returns.
      switch (option) {
        case 0:
          break;
        case 1:
        case -1:
          setDefaultState();
          return;
        case 2:
          new WebBrowser(_parent,
            Util.getJtestHelpDir() + File.separatorChar + "p_param0.htm");
          setDefaultState();
          return;
        default:
          Util.NYI();
      }
      // A non-null result from saveProjectAs ends the start.
      if (_parent.saveProjectAs("Please save the current Project Test Parameters", false) != null) {
        setDefaultState();
        return;
      }
    }
    AgentParmsN parms = getParms();
    if (parmsAreDirty) {
      parms.setDirtyForRetesting(false);
    }
    retestAll = false;
    // The question is asked only when skip-tested is on and the parameters are marked dirty for
    // retesting. "Skip Tested" keeps skipping, and "Retest All" sets retestAll for this run.
    if (parms.isSkipTested()
      && parms.isDirtyForRetesting()) {
      int option = GOptionPane.showOptionDialog(_parent,
        "Some test parameters have changed.\n"
          + "Would you like to still skip all classes that\n"
          + "have already been tested or retest all classes?.",
        "Select an Option",
        0, 3,
        null, new Object[]{"Skip Tested", "Retest All", "Cancel"}, "Skip Tested");
      switch (option) {
        case 0:
          parms.setDirtyForRetesting(false);
          break;
        case 1:
          parms.setDirtyForRetesting(false);
          retestAll = true;
          break;
        case 2:
        case -1:
          setDefaultState();
          return;
        default:
          Util.NYI();
          setDefaultState();
          return;
      }
    }

    // Project metrics and counters are reset before the thread starts so the new run begins from
    // zero.
    parms.resetAllProjectMetrics();
    setStatus("Starting...");

    resetCounts();

    startTestAll();
  }

  private boolean skipTested() {
    if (retestAll) {
      return false;
    }
    return getParms().isSkipTested();
  }

  boolean isParmsDirty() {
    // Parameters count as unsaved exactly when getParms().isDefaultPath() is true.
    return getParms().isDefaultPath();
  }

  public boolean isStartButtonPushed() {
    // Relies on TestButton disabling itself while selected.
    return !startButton.isEnabled();
  }

  /**
   * Calls the handler directly; it does not read the event, so null is passed.
   */
  public void stopButtonPushed() {
    ((StopButton)stopButton).actionPerformed(null);
  }

  public boolean isStopButtonEnabled() {
    return stopButton.isEnabled();
  }

  public void pushPauseButton() {
    verbose("pushPauseButton() called");
    // The selection is flipped first because the handler reads isSelected to choose between pause
    // and resume.
    if (pauseButton.isSelected()) {
      pauseButton.setSelected(false);
    }
    else {
      pauseButton.setSelected(true);
    }
    ((PauseButton)pauseButton).actionPerformed(null);
  }

  public boolean isPauseButtonEnabled() {
    return pauseButton.isEnabled();
  }

  // -------------------------------------------------------------------------

  private static class StopButton extends PSImageButton
    implements ActionListener {
    private final JTestAllControlsUI owner;

    StopButton(JTestAllControlsUI owner) {
      super("box.gif",
        null, null, "disabled_stop.gif", "Stop", "Stop");
      this.owner = owner;
      setEnabled(false);
      addActionListener(this);
    }

    public void setEnabled(boolean newValue) { // --------------------StopButton
      super.setEnabled(newValue);

      TestMenu testMenu = null;
      if (owner._parent != null) {
        testMenu = owner._parent.getTestMenu();
      }
      if (testMenu != null) {
        testMenu.getStopMI().setEnabled(newValue);
      }
    }

    /**
     * Marks the run stopped and the parent busy, then stops the threads. Clearing paused first
     * lets later setWorking calls update the controls again. run's finally block clears the busy
     * state.
     */
    public void actionPerformed(ActionEvent e) { // ------------------StopButton
      owner.setStatus("Stopping...");
      owner.stopped = true;
      owner._parent.setBusy(true);
      verbose("---------- stop test everything ----------");

      owner.paused = false;
      setEnabled(false);

      owner.logSeparator();
      owner.log("Stopped");
      owner.logSeparator();

      owner.finishStop();
    }

    protected String[] getHelp() { // -------------------------------StopButton
      return ContextHelp.getHelp("AgentStopButton");
    }
  }

  // -------------------------------------------------------------------------

  private static class PauseButton extends PSStickyImageButton
    implements ActionListener {
    private final JTestAllControlsUI owner;

    PauseButton(JTestAllControlsUI owner) {
      super("pi.gif",
        null, null, "disabled_pause.gif", "Pause", "Pause");
      this.owner = owner;
      setEnabled(false);
      addActionListener(this);
    }

    public void setEnabled(boolean newValue) { // ------------------PauseButton
      super.setEnabled(newValue);

      TestMenu testMenu = null;
      if (owner._parent != null) {
        testMenu = owner._parent.getTestMenu();
      }
      if (testMenu != null) {
        testMenu.getPauseMI().setEnabled(newValue);
      }
    }

    public void actionPerformed(ActionEvent e) { // ----------------PauseButton
      // On pause, paused is set before setWorking(false) and the finder is suspended. On resume,
      // paused is cleared first so setWorking(true) re-enables the results actions, then the
      // finder resumes.
      if (this.isSelected()) {
        owner.paused = true;
        owner.setWorking(false);
        owner.classFinder.suspend();
      }
      else {
        owner.paused = false;
        owner.setWorking(true);
        owner.classFinder.resume();
      }
    }

    protected String[] getHelp() { // -----------------------------PauseButton
      return HelpText.pauseHelp;
    }
  }

  // -------------------------------------------------------------------------

  public static class ViewResultsButton
    extends PSStickyImageButtonWithPopupMenu {
    private ViewAllResultsMI viewAllResultsMI;
    private ViewResultsFromLastRunMI viewResultsFromLastRunMI;
    private Frame _parent;
    private final JTestAllControlsUI owner;

    ViewResultsButton(JTestAllControlsUI owner, Frame parent) {
      super("viewresultsM.gif", null, null, "disabled_results.gif", "Results");
      this.owner = owner;
      _parent = parent;
      createMenuItems();
    }

    private void createMenuItems() { // -------------------ViewResultsButton
      viewAllResultsMI = new ViewAllResultsMI(owner, _parent);
      viewResultsFromLastRunMI =
        new ViewResultsFromLastRunMI(owner, _parent);
    }

    public JPopupMenu getPopupMenu() { // -----------------ViewResultsButton
      // Both items are created again if missing and added to the menu from super on each call.
      JPopupMenu popupMenu = super.getPopupMenu();

      if (viewAllResultsMI == null || viewResultsFromLastRunMI == null) {
        createMenuItems();
      }

      popupMenu.add(viewAllResultsMI);
      popupMenu.add(viewResultsFromLastRunMI);

      return popupMenu;
    }

    /**
     * Lets other code trigger the same actions as the menu items.
     */
    public void pushAllResults() {
      viewAllResultsMI.action();
    }

    public void pushResultsFromLastRun() {
      viewResultsFromLastRunMI.action();
    }

    protected String[] getHelp() { // ----------------------------ViewResultsButton
      return getHelp("AgentViewResults");
    }
  }

  // -------------------------------------------------------------------------

  private static class TestButton extends PSStickyImageButtonWithPopupMenu {
    private final JTestAllControlsUI owner;

    TestButton(JTestAllControlsUI owner) {
      super("arrowM.gif", null, null, "disabled_start.gif", "Start");
      this.owner = owner;
    }

    public void setEnabled(boolean newValue) { // -----------------TestButton
      super.setEnabled(newValue);

      if (owner._parent.getTestMenu() != null) {
        owner._parent.getTestMenu().getStartMI().setEnabled(newValue);
      }
    }

    public JPopupMenu getPopupMenu() { // -------------------------TestButton
      return RunOnlyInfo.getPopupMenu(
        super.getPopupMenu(), Main.getJTestAllUI());
    }

    /**
     * Selecting disables the button and unselecting enables it; isStartButtonPushed and
     * resetButtons depend on this.
     */
    public void setSelected(boolean b) { // -----------------------TestButton
      super.setSelected(b);
      setEnabled(!b);
    }

    protected String[] getHelp() { // ----------------------------TestButton
      return getHelp("PTUIStartButton");
    }
  }

  // -------------------------------------------------------------------------

  private static class TimeoutThread extends Timer {
    private final JTestAllControlsUI owner;

    TimeoutThread(JTestAllControlsUI owner, int timeout) { // -TimeoutThread
      super(timeout);
      this.owner = owner;
    }

    /**
     * Logs the timeout, lets Jtest handle it and stops the test. The counter rises in finally, so
     * a timeout is counted even if handling throws.
     */
    public void targetTimeAction() { // -------------------------TimeoutThread
      owner.log("TIMEOUT");
      try {
        owner._jtestUI.getJtest().handleTimeout();
        owner._jtestUI.stopTest(true);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      finally {
        owner.timeouts++;
      }
    }
  }

  // -------------------------------------------------------------------------

  void loadAllResults() {
    loadAllResults(null);
  }

  /**
   * Clearing the results list makes loadAll show every stored result. Loading runs in a Work task
   * with a progress monitor and results actions disabled.
   */
  private void loadAllResults(AbstractButton button) {
    final JViewResultsUI ui = getViewResults();
    ui.setResultsList(null);
    ui.resetFilter();

    final Work work =
      new Work(button) {
        protected Object work() {
          ui.loadAll(this);
          return null;
        }

        protected void workCanceledAction() {
          JTestAllControlsUI.this.setStatus("Results Loading Canceled");
        }

        protected void workStartsAction() {
          ui.setActionsEnabled(false);
          JTestAllControlsUI.this.setStatus("Loading All Results ");
        }

        protected void workEndsAction() {
          ui.setActionsEnabled(true);
          // The final status is set only when the load was not canceled.
          if (!_wasCanceled) {
            JTestAllControlsUI.this.setStatus("Showing All Results");
          }
        }
      };
    work.setParentFrame(_parent);

    work.showProgressMonitor(JtestGUIRB.getString("JTestAllControlsUI.Loading_All_Results"));
    work.start();
  }

  /** after the Project Testing UI is first shown */
  void initializeControls() {
    loadDefaultResults();
  }

  void  loadDefaultResults() {
    // Nothing is loaded while parameters are unsaved. Otherwise the menu type chooses the last run
    // (0), all results (1) or none (2); other values do nothing.
    if (isParmsDirty()) {
      showNoResultsLoaded();
      return;
    }

    switch (DefaultResultsLoadingMenu.getType()) {
      case 0:
        loadLastRunResults();
        break;
      case 1:
        loadAllResults();
        break;
      case 2:
        showNoResultsLoaded();
        break;
    }
  }

  private void showNoResultsLoaded() {
    setStatus("No Results Loaded");
  }

  private void loadLastRunResults() {
    loadLastRunResults(null);
  }

  /**
   * Same Work pattern as loadAllResults; the final status comes from showLastRunResults.
   */
  private void loadLastRunResults(final AbstractButton button) {
    final JViewResultsUI ui = getViewResults();
    Work work =
            new Work(button) {
              protected Object work() {
                showLastRunResults(button, this);
                return null;
              }

              protected void workCanceledAction() {
                JTestAllControlsUI.this.setStatus("Results Loading Canceled");
              }

              protected void workStartsAction() {
                ui.setActionsEnabled(false);
                JTestAllControlsUI.this.setStatus(
                  JtestGUIRB.getString("JTestAllControlsUI.Loading_Results_From_Last_Run"));
              }

              protected void workEndsAction() {
                ui.setActionsEnabled(true);
              }
            };
    work.setParentFrame(_parent);

    work.showProgressMonitor(JtestGUIRB.getString("JTestAllControlsUI.Loading_Results_From_Last_Run"));
    work.start();
  }

  private void showLastRunResults(AbstractButton button, Work work) {
    showLastRunResults(button, true, work);
  }

  private void showLastRunResults(AbstractButton button,
                                  boolean showStatus, Work work) {
    // With no history entry, an error dialog appears only when a button triggered the load. The
    // status becomes "No Results Loaded".
    HistoryEntryP historyEntry
      = getParms().getLastHistoryEntryP();
    if (historyEntry == null) {
      if (button != null) {
        new ErrorMsgDialog(_parent, "Cannot find the list of results from the last run." + "\nPlease select \"Load All Results\".");
      }
      showNoResultsLoaded();
      return;
    }

    JViewResultsUI ui = getViewResults();
    AgentRunHistoryEntryP runHistoryEntry
      = (AgentRunHistoryEntryP)historyEntry;
    // Restricts the view to the results list recorded for that run before loading.
    ResultsList runOnlyPath = runHistoryEntry.getResultsList();
    ui.setResultsList(runOnlyPath);
    ui.resetFilter();

    ui.loadAll(work);

    if (showStatus) {
      showLastRunStatus(runHistoryEntry);
    }
  }

  public void updateUI() {
    super.updateUI();

    // JPanel's constructor calls updateUI before field initializers run, so fileChooser can still
    // be null here.
    if (fileChooser != null) {
      fileChooser.updateUI();
    }
  }

  private int showChooser(Component parent,
                          int fileSelectionMode,
                          String title,
                          String selectedFile) {

    File file = new File(selectedFile);
    // Mode 2 preselects the file and opens its parent directory, or the file itself when it has no
    // parent. Other modes open at the given path.
    if (fileSelectionMode == 2) {
      fileChooser.setSelectedFile(file);

      String parentDir = file.getParent();
      if (parentDir == null) {
        fileChooser.setCurrentDirectory(file);
      }
      else {
        fileChooser.setCurrentDirectory(new File(parentDir));
      }
    }
    else {
      fileChooser.setCurrentDirectory(file);
    }
    return fileChooser.showDialog(parent, fileSelectionMode, title);
  }

  ProgressBar getProgressBar() {
    return progressBar;
  }

  private void resetProgressBar() {
    progressBar.setValue(0);
  }

  private void updateProgressBar() {
    // For example, 3 classes processed of 12 found sets the bar to 3 of 12.
    progressBar.setValue(classesProcessed, totalClassesToFind);
    verbose("updateProgressBar: " + classesProcessed);
  }

  void setAborted(boolean aborted) {
    this.aborted = aborted;
  }

  // -------------------------------------------------------------------------

  private static class ViewAllResultsMI extends GMenuItem {
    private final JTestAllControlsUI owner;

    ViewAllResultsMI(JTestAllControlsUI owner, Frame parent) {
      super(JtestGUIRB.getString("JTestAllControlsUI.LoadAllResults"), parent);
      this.owner = owner;
    }

    protected void action() { // ---------------------------------ViewAllResultsMI
      owner.loadAllResults(owner.viewResultsButton);
    }

    protected String[] getHelp() { // ---------------------------ViewAllResultsMI
      return getHelp("AgentViewResults");
    }
  }

  // -------------------------------------------------------------------------

  private static class ViewResultsFromLastRunMI extends GMenuItem {
    private final JTestAllControlsUI owner;

    ViewResultsFromLastRunMI(JTestAllControlsUI owner, Frame parent) {
      super(JtestGUIRB.getString("JTestAllControlsUI.LoadResultsFromLastRun"), parent);
      this.owner = owner;
    }

    protected void action() { // ---------------------ViewResultsFromLastRunMI
      owner.loadLastRunResults(this);
    }

    protected String[] getHelp() { // ----------------ViewResultsFromLastRunMI
      return getHelp("ViewResultsFromLastRunMI");
    }
  }

  // -------------------------------------------------------------------------

  private static class FilterInTF extends JTextField {
    private final JTestAllControlsUI owner;

    FilterInTF(JTestAllControlsUI owner) {
      super(33);
      this.owner = owner;
      addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent ke) {
          updateFilter();
        }
      });
    }

    private void updateFilter() {
      String newFilter = getText();
      owner.getParms().setFilterIn(newFilter);
    }
  }

  // -------------------------------------------------------------------------

  private static class SearchInTF extends JTextField {
    private final JTestAllControlsUI owner;

    SearchInTF(JTestAllControlsUI owner) {
      super(33);
      this.owner = owner;
      addKeyListener(new KeyAdapter() {
        public void keyReleased(KeyEvent ke) {
          updateSearchIn();
        }
      });
    }

    public void setText(String newSearchIn) {
      super.setText(newSearchIn);
      updateSearchIn();
    }

    private void updateSearchIn() {
      String newSearchIn = getText();
      owner.getParms().setSearchIn(newSearchIn);
    }
  }
}
