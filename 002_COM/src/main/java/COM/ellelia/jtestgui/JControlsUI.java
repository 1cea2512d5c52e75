/*
 * The Start, Stop and Report controls for testing a single class, run as a small state machine in
 * _state: BEGINNING_START_DISABLED, BEGINNING, RUNNING and STOPPED. Pushing a control records the
 * command in lastCommand and fires one ActionEvent to the listeners added through
 * addActionListener, which can read getLastCommand. setState is the only path out of RUNNING; it
 * refreshes the buttons, wakes any thread blocked in waitForStop, and closes the running tip.
 * pushStart passes through a chain of checks before setting RUNNING: licence, testability, saving
 * changes, saving parameters and recompiling. Stopping a class can also pause the project-wide
 * test and ask whether to stop it.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Colors;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.GOptionPane;
import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.PSImageButton;
import COM.ellelia.util.PSStickyImageButtonWithPopupMenu;
import COM.ellelia.util.Util;
import COM.ellelia.util.UMisc;
import COM.ellelia.util.UURL;
import COM.ellelia.util.Util;
import COM.ellelia.util.WebBrowser;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

//**************************************************************************
class JControlsUI
    extends JPanel
    implements ActionListener {
//**************************************************************************
  public static final int START = 100;
  /**
   * STOP and REPORT are, like START, values for lastCommand; the constants from 199 upwards are
   * values for _state.
   */
  public static final int STOP = 101;
  public static final int REPORT = 103;
  public static final int QUESTION = 104;
  /**
   * An editing state like BEGINNING, except that Start stays disabled; the panel begins in this
   * state.
   */
  public static final int BEGINNING_START_DISABLED = 199;
  public static final int BEGINNING = 200;
  public static final int RUNNING = 201;
  public static final int STOPPED = 202;

  private JToggleButton startButton;
  private JButton stopButton;
  private JToggleButton reportButton;
  /**
   * A multicaster chain of every added listener; null while none has been added.
   */
  private ActionListener actionListener = null;
  // state data
  private int lastCommand = -1;
  /**
   * Changed by setState, and directly by pushStart when a test begins; lastCommand starts at -1
   * until the first command.
   */
  private int _state = BEGINNING_START_DISABLED;

  // internal runtime objects
  private JtestUI _jtestUI;

  /**
   * Tip shown while a class is being tested; closed once the state leaves
   * RUNNING.
   */
  private Tip tip;

  //**************************************************************************
  JControlsUI(JtestUI jtestUI) {
    setBackground(Colors.standard);
    _jtestUI = jtestUI;

    _state = BEGINNING_START_DISABLED;
    // The buttons must exist before addListeners, which registers on stopButton.
    createButtons(jtestUI);
    addListeners();
    verbose("JControlsUI constructor()");
  }

  //**************************************************************************
//**************************************************************************
  public void addActionListener(ActionListener listener) {
    // The buttons are refreshed for the current state once a listener is attached. This calls into
    // _jtestUI, which must therefore already be set.
    actionListener = AWTEventMulticaster.add(actionListener, listener);
    updateButtons();
  }

  //**************************************************************************
  private void fireAction(ActionEvent e) {
    // With no listener added the event is simply dropped.
    if (actionListener != null) {
      actionListener.actionPerformed(e);
    }
  }

  //**************************************************************************
  /**
   * @param pp the parameters editor that's currently shown
   * @return true if ok to start
   */
  private boolean confirmSave(ClassParmsN pp) {
    // With no editor, or no unsaved edits, there is nothing to save and the start may go ahead.
    if (pp == null || !pp.isModified()) {
      return true;
    }

    // Cancel or closing the dialog stops the start. Yes persists the changes and stops the start
    // if persist returns non-null. No goes ahead without the changes.
    switch (GOptionPane.showConfirmDialog(
        _jtestUI,
        JtestGUIRB.getString("JControlsUI.The_changes_made_to_the_Specification_and_Regression_Test_Cases_need")
        + '\n'
        + JtestGUIRB.getString("JControlsUI.to_be_saved_before_running_the_test_Otherwise_they_will_not_be_used")
        + '\n'
        + JtestGUIRB.getString("JControlsUI.Do_you_want_to_save_the_changes_done_to")
        + '\"'
        + pp.getPath()
        + "\"?"
        )
        ) {
      case JOptionPane.CANCEL_OPTION:
      case JOptionPane.CLOSED_OPTION:
        return false;
      case JOptionPane.YES_OPTION:
        if (pp.persist() != null) {
          return false;
        }
        return true;
      case JOptionPane.NO_OPTION:
        // will not be using any of the changes
        return true;
      default:
        // Any other answer also stops the start.
        Util.NYI();
        return false; // shouldn't happen
    }
  }

  public void actionPerformed(ActionEvent e) {
    // An event that filterEvent claims is dropped without further handling.
    if (_jtestUI.filterEvent(e)) {
      return;
    }

    // Only the stop button is registered with this listener in addListeners, so an event from any
    // other source is shown as an error.
    if (isStopEvent(e)) {
      // The class test is stopped first; only afterwards is the project-wide run considered.
      pushStop();
      queryProjectTestingUIForStop();
    }
    else {
      new ErrorMsgDialog(_jtestUI, new Throwable("ActionEvent from wrong source")
          );
    }
  }

  //**************************************************************************
  /**
   If project testing is running, asks whether it should be stopped as well.
   */
  public void queryProjectTestingUIForStop() {
    verbose("StopButton.actionPerformed()");
    // ask the Project GUI if we should stop it, too?
    JTestAllUI ui = Main.getJTestAllUI();
    if (ui != null) {
      JTestAllControlsUI controls = ui.getControlsUI();
      if ( (controls != null) && controls.isStartButtonPushed()) {
        // The project run is paused while the question is open. No pushes pause again to release
        // it, and Yes stops the project. Any other answer leaves the pause button pushed.
        controls.pushPauseButton();
        int result = GOptionPane.showConfirmDialog(JtestUI.getInstance(),
                                         "Would you also like to stop the entire project?",
                                         "Class testing stopped...",
                                         JOptionPane.YES_NO_OPTION);
        switch (result) {
          case JOptionPane.YES_OPTION:
            controls.stopButtonPushed();
            break;
          case JOptionPane.NO_OPTION:
            controls.pushPauseButton(); // release it
            break;
          default:
            break;
        }
      }
    }

  }

  //**************************************************************************
  public void pushReport() {
    // Without a licence the toggle is released again and nothing is fired.
    if (!_jtestUI.checkLicense(true, null)) {
      reportButton.setSelected(false);
      return;
    }
    // The report button is left selected and disabled. Since the command is not STOP,
    // fireStateChange refreshes the buttons, and in STOPPED the selected report button keeps
    // enableAfterStop from running again.
    lastCommand = REPORT;
    reportButton.setSelected(true);
    reportButton.setEnabled(false);
    fireStateChange();
  }

  //**************************************************************************

  void pushStart(boolean waitForStop) {
    // Automated runs skip the licence check, both save prompts, the recompile question, the tip
    // and the API callback.
    boolean isAutomated = _jtestUI.isAutomated();

    if (!isAutomated
        && !_jtestUI.checkLicense( (true), null)) {
      resetStartButton();
      return;
    }

    ClassParmsN pp = _jtestUI.getClassParmsN();
    /* check if JSP is in the list */
    JSP jsp = pp.getJSP();
    // A start needs either a JSP or a class that JtestUI reports as testable; otherwise the toggle
    // is released.
    if (jsp == null && (!_jtestUI.isClassTestable())) {
      resetStartButton();
      return;
    }

    // A second start while running is ignored, without changing the buttons.
    if (_state == RUNNING) {
      return;
    }

    // setState refreshes the buttons, which also releases the start toggle.
    if (!confirmSave(pp)) {
      setState(BEGINNING);
      return;
    }

    if (!isAutomated) {
      if(!Main.isReadOnly()){
	  if (pp.isPersistable()) {
	      // showOptionDialog returns the index of the chosen option, so the indices match the
	      // constants: Yes returns 0 (YES_OPTION), No 1, Cancel 2 (CANCEL_OPTION), Help 3, and
	      // closing returns CLOSED_OPTION.
	      switch (GOptionPane.showOptionDialog(_jtestUI,
						   "Do you want to save the current Class Test Parameters?",
						   "Select an Option",
						   JOptionPane.YES_NO_OPTION,
						   JOptionPane.QUESTION_MESSAGE,
						   null,
						   new Object[] {"Yes", "No", "Cancel", "Help"},
						   "Yes")) {
	      case JOptionPane.CANCEL_OPTION:
	      case JOptionPane.CLOSED_OPTION:
		  setState(BEGINNING);
		  return;
	      case JOptionPane.YES_OPTION:
		  // A null result from saveClassAs lets the start continue; any other result stops it.
		  if (_jtestUI.saveClassAs("Please save the current Class Test Parameters") == null) {
		      break;
		  }
		  setState(BEGINNING);
		  return;
	      case JOptionPane.NO_OPTION:
		  break;
	      // Help opens the parameters help page and stops this start.
	      case 3://Help button
		  new WebBrowser(_jtestUI,
				 Util.getJtestHelpDir()+File.separatorChar+"c_param0.htm");
		  setState(BEGINNING);
		  return;
	      default:
		  Util.NYI();
		  if (_jtestUI.saveClassAs("Please save the current Class Test Parameters") == null) {
		      break;
		  }
		  setState(BEGINNING);
		  return;
	      }
        }
      }
    }

    // A time of -1 marks a missing file. For a JSP the code recompiles when the class is missing
    // but the source exists, when the source is newer (for example source 2000 against class
    // 1000), or when the JSP reports it is not compiled.
    long classModStamp = pp.getClassTime();
    long primClassModStamp = pp.getSourceTime();
    boolean recompile = false;
    if (jsp != null) {
      if ( (primClassModStamp != -1) && (classModStamp == -1)) {
        //Class doesn't exists - need to build
        recompile = true;
      }
      if ( (classModStamp != -1) &&
           (primClassModStamp != -1) &&
           (primClassModStamp > classModStamp)) {
        /* source is newer than the class - recompile */
        recompile = true;
      }

      if (!jsp.isCompiled()) {
        recompile = true;
      }
      if (recompile) {
        // A non-null result from compile is treated as failure and stops the start.
        if (pp.compile(_jtestUI) != null) {
          setState(BEGINNING);
          return;
        }
      }
    }

    if (!isAutomated && !Main.isReadOnly()) {
      // True only when nothing was recompiled above and the source is newer than the class, for
      // example 2000 against 1000. For a JSP that case has already forced recompile, so the
      // question is asked only for other classes.
      boolean done = (!recompile)
          && (classModStamp != -1)
          && (primClassModStamp != -1)
          && (primClassModStamp > classModStamp);
      if (done
          && Util.confirm(
                _jtestUI,
                "The .java file:\n    \"" + pp.getSourceFilePath() + "\"\n" +
                "is newer than the .class file:\n"
                + "    \"" + pp.getClassFilePath() + "\"\n" +
                "Would you like to recompile the .java file?"
                )
          ) {
        if (pp.compile(_jtestUI) != null) {
          setState(BEGINNING);
          return;
        }
      }
      // The tip is shown only in interactive mode; setState closes it when the state leaves
      // RUNNING.
      tip = Tips.show(_jtestUI, "SingleClassRunning", Tips.defaultLocation()
          );
      InstrumentOnTheFlyN.cleanCache(); // cache should be always clean
    }

    // ASSERT: the class is compiled
    lastCommand = START;

    verbose("pushStart: " + _state);
    // Set directly, without updateButtons. The buttons are refreshed by fireStateChange below
    // because lastCommand is START.
    _state = RUNNING;

    if (!isAutomated) { // this call is only for non-automated modes
      JtestAPI api = Main.getJtestAPI();
      if (api != null) {
        // The class file path is taken out of its URL form and converted to native OS separators
        // before it is passed to the API.
        String classFileName = UMisc.convertPathToNativeOS(
            UURL.getPath(pp.getClassFilePath()));
        api.classStartButtonPushed(pp.getClassName(), pp.getAbsolutePathToJava(),
                                   classFileName);
      }
    }

    try {
      fireStateChange(); // start testing
      // Blocks this thread until some caller moves the state away from RUNNING through setState.
      if (waitForStop) {
        waitForStop(); // wait for STOPPED state
      }
    }
    catch (Exception e) {
      verbose("pushStart: exception occured");
      // An exception from a listener or while waiting is turned into a stop.
      pushStop();
    }
  }

  //**************************************************************************

  void resetStartButton() {
    startButton.setSelected(false);
  }

  /** Start or Stop pushed by the Project Testing UI, which runs the test of
      a class here: Start waits until the test stops. */
  void setRunning(boolean value) {
    if (value) {
      pushStart(true);
    }
    else {
      // A false value only records and fires STOP; the state itself changes when setState is
      // called.
      pushStop();
    }
  }

  /** Start or Report was refused: there is no licence for it. */
  void showLicenseError() {
    resetStartButton();
    JtestLicense.createAndShow(_jtestUI);
  }

  void pushStop() {
    // _state is left unchanged, and fireStateChange does not refresh the buttons for STOP. Buttons
    // change only when setState is later called.
    verbose("pushStop:");
    lastCommand = STOP;
    fireStateChange();
  }

  //**************************************************************************
  boolean isRunning() {
    return _state == RUNNING;
  }

  //**************************************************************************
  private void fireStateChange() {
    try {
      // Listeners see the command through getLastCommand. An IllegalParameterException from one of
      // them is shown to the user and returns the panel to BEGINNING.
      fireAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                                 "Button is pressed"));

      // START and REPORT update the buttons at once; after STOP that is left to setState.
      if (lastCommand != STOP) {
        updateButtons();
        return;
      }

    }
    catch (IllegalParameterException e) {
      new ErrorMsgDialog(_jtestUI, e.getMessage());
      setState(BEGINNING);
    }
  }

  //**************************************************************************
  int getLastCommand() {
    return lastCommand;
  }

  //**************************************************************************
//**************************************************************************
  void setState(int state) {
    verbose("setState: " + state);
    // Set before updateButtons, which reads it.
    _state = state;
    updateButtons();

    // notification that the state has changed.
    synchronized (this) {
      this.notifyAll();
    }

    // close the tip once we're no longer running
    if (state != RUNNING && tip != null) {
      tip.closeThisDialog();
      tip = null;
    }
  }

  //**************************************************************************
  private synchronized void waitForStop() {
    // The loop checks the state again after each wake, so a notification that leaves the state
    // RUNNING keeps the thread waiting. An interrupt is swallowed and the wait continues.
    while (_state == RUNNING) {
      try {
        this.wait();
      }
      catch (InterruptedException e) {
      }
    }
  }

  //**************************************************************************
  private boolean isStopEvent(AWTEvent e) {
    // A reference comparison against the one stop button created in createButtons.
    return e.getSource() == stopButton;
  }

  //**************************************************************************
  JToggleButton getStartButton() {
    return startButton;
  }

  JButton getStopButton() {
    return stopButton;
  }

  JToggleButton getReportButton() {
    return reportButton;
  }

  //**************************************************************************
  private void createButtons(JtestUI jtestUI) {
    startButton = new StartButton(this);
    stopButton = new StopButton(this);
    reportButton = new ReportButton(this);
  }

  //**************************************************************************
  private void addListeners() {
    // Only the stop button is wired to actionPerformed here.
    stopButton.addActionListener(this);
  }

  void updateButtons() {
    // In both editing states the main UI is enabled. Start can be enabled only in BEGINNING
    // outside automated mode, and then only if the parameters are ready.
    if ( (_state == BEGINNING_START_DISABLED)
        || (_state == BEGINNING)) { // just loaded (we're in editing state)
      _jtestUI.setEnabled(true);
      if (_state != BEGINNING_START_DISABLED && !_jtestUI.isAutomated()) {
        enableStartIfAllowed();
      }
      else {
        disableStartButton();
      }
      startButton.setSelected(false);
      disableStopButton();
      verbose("setButtons: beginning_new state: after diableStopButton");

      // Also disables report and both toolbar groups, and makes the parameters editor editable.
      disableAfterStart();

      _jtestUI.setWorking(false);
    }
    else
        if (_state == RUNNING) {
      _jtestUI.setEnabled(false);
      // The start toggle is shown pushed only when START caused the run.
      if (lastCommand == START) {
        startButton.setSelected(true);
      }
      disableStartButton();
      disableAfterStart();
      enableStopButton();
      _jtestUI.setWorking(true);
      verbose("setButtons: running state: after enableStopButton"); }
    else
        if (_state == STOPPED) {
      _jtestUI.setEnabled(true);
      startButton.setSelected(false);
      // give them back the start button "radio"
      if (!_jtestUI.isAutomated()) {
        enableStartIfAllowed();
      }
      disableStopButton();
      verbose("setButtons: stopped state: after diableStopButton");
      // A report already taken leaves the report button selected, which keeps it disabled here.
      if (!reportButton.isSelected()) {
        enableAfterStop();
      }
      // In the demo option, once the demo limit is reached Start stays disabled even after a stop.
      if (JtestLicense.optionDemo() && _jtestUI.isDemoLimitReached()) {
        disableStartButton();
      }

      _jtestUI.setWorking(false);

      ClassParmsN pp = _jtestUI.getClassParmsN();
      if (pp != null) {
        // After a run the parameters editor becomes read-only and is redrawn.
        pp.setEditable(false);
        pp.refreshDisplay();
      }
    }
    else {
      // Any other value of _state is reported as an error dialog, and no button is changed.
      new ErrorMsgDialog(_jtestUI, "Invalid state: " + _state);
    }
  }

  //**************************************************************************
  void enableStartIfAllowed() {
    // If the parameters are not ready, Start keeps whatever enabled state it already had.
    if (_jtestUI.getTestParameters().parametersUI.isReady()) {
      startButton.setEnabled(true);
    }
  }

  private void enableStopButton() {
    stopButton.setEnabled(true);
  }

  void enableAfterStop() {
    if (reportButton != null) {
      verbose("enableAfterStop");
      reportButton.setEnabled(true);
      reportButton.setSelected(false);
    }
    JB jb = _jtestUI.getJB();
    // Both statuses stay -1 when there is no JB, so both toolbar groups are enabled. Only a status
    // of 4 disables its group.
    int progressStatus
        = -1;
    int sastProgressStatus
        = -1;
    if (jb != null) {
      progressStatus = jb.getDynamicProgressStatus();
      sastProgressStatus = jb.getStaticProgressStatus();
    }
    boolean doEnable = (progressStatus != 4);
    boolean tcEnable = doEnable;
    boolean sastEnable = (sastProgressStatus != 4);

    ViewMenu viewMenu = _jtestUI.getViewMenu();
    _jtestUI.getToolBar().setDynamicEnabled(tcEnable);
    verbose("Setting ShowTestCasses Button/Menu to " + tcEnable);
    if (viewMenu != null) {
      viewMenu.setViewTestClassesEnabled(tcEnable);
    }
    _jtestUI.getToolBar().setStaticEnabled(sastEnable);
  }

  void disableStartButton() {
    startButton.setEnabled(false);
  }

  private void disableStopButton() {
    stopButton.setEnabled(false);
  }

  private void disableAfterStart() {
    if (reportButton != null) {
      reportButton.setEnabled(false);
    }
    // Both groups of toolbar actions are turned off whenever the panel enters editing or running.
    _jtestUI.getToolBar().setDynamicEnabled(false);
    _jtestUI.getToolBar().setStaticEnabled(false);

    ClassParmsN pp = _jtestUI.getClassParmsN();
    if (pp != null) {
      pp.setEditable(true);
    }
  }

  void setBeginning(boolean disableStart) {
    // true gives BEGINNING_START_DISABLED and false gives BEGINNING, each going through setState.
    if (disableStart) {
      setState(BEGINNING_START_DISABLED);
    }
    else {
      setState(BEGINNING);
    }
  }

  private void verbose(String s) {
    Util.verbose("JControlsUI", s);
  }

//**************************************************************************
  private static class StartButton
      extends PSStickyImageButtonWithPopupMenu {
//////////////////////////////////////////////////////////////////////////////
    private final JControlsUI owner;

    StartButton(JControlsUI owner) {
      super("arrowM.gif", null, null, "disabled_start.gif", "Start");
      this.owner = owner;
    }

    public void setEnabled(boolean flag) {
      super.setEnabled(flag);
      // The Start menu item is enabled and disabled together with the button.
      owner._jtestUI.getTestMenu().getStartMI().setEnabled(flag);
    }

    public JPopupMenu getPopupMenu() {
      // The base popup menu is passed through RunOnlyInfo before it is shown.
      return RunOnlyInfo.getPopupMenu(super.getPopupMenu(), JtestUI.getInstance());
    }
  }

//**************************************************************************
  private static class StopButton
      extends PSImageButton {
//////////////////////////////////////////////////////////////////////////////
    private final JControlsUI owner;

    StopButton(JControlsUI owner) {
      super("box.gif", null, null, "disabled_stop.gif", JtestGUIRB.getString("JControlsUI.StopAllTests"), "Stop");
      this.owner = owner;
    }

    public void setEnabled(boolean flag) {
      super.setEnabled(flag);
      // The Stop menu item follows the button's enabled state.
      owner._jtestUI.getTestMenu().getStopMI().setEnabled(flag);
    }

    protected String[] getHelp() {
      return new String[] {
          "Stops testing the class."}
      ;
    }
  }

//**************************************************************************
  private static class ReportButton
      extends PSStickyImageButtonWithPopupMenu {
//////////////////////////////////////////////////////////////////////////////
    private final JControlsUI owner;

    ReportButton(JControlsUI owner) {
      super(
          "reportM.gif",
          null,
          null,
          "disabled_view_report.gif",
          "Report"
          );
      this.owner = owner;
    }

    public void setEnabled(boolean flag) {
      super.setEnabled(flag);
      // The report menu follows the button's enabled state.
      owner._jtestUI.getViewMenu().getReportMenu().setEnabled(flag);
    }

    public JPopupMenu getPopupMenu() {
      JPopupMenu menu = super.getPopupMenu();
      // Both items are added to whatever menu the superclass returns, on each call.
      menu.add(new ViewReportMI(owner));
      menu.add(new PrintReportMI(owner));
      return menu;
    }
  }

//**************************************************************************
  private static class ViewReportMI
      extends GMenuItem {
//////////////////////////////////////////////////////////////////////////////
    private final JControlsUI owner;

    ViewReportMI(JControlsUI owner) {
      super(JtestGUIRB.getString("JtestCommon.ViewReport"));
      this.owner = owner;
    }

    protected void action() {
      // Goes through pushReport, so the licence check and the report button state both apply.
      owner.pushReport();
    }

    protected String[] getHelp() {
      return HelpText.summaryReportHelp;
    }
  }

//**************************************************************************
  private static class PrintReportMI
      extends GMenuItem {
//////////////////////////////////////////////////////////////////////////////
    private final JControlsUI owner;

    PrintReportMI(JControlsUI owner) {
      super(JtestGUIRB.getString("JControlsUI.PrintASCIIReport"));
      this.owner = owner;
    }

    protected void action() {
      // Printing creates a PrintReport directly and does not go through pushReport.
      new PrintReport(owner._jtestUI, null);
    }

    protected String[] getHelp() {
      return new String[] {
          "Sends the ASCII report directly to the printer."}
      ;
    }
  }

}
