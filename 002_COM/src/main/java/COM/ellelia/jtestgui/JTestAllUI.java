/*
 * Builds and runs the project testing window: a collapsible controls panel and a results panel
 * under a menu bar and toolbar, bound to one AgentParmsN object at a time. Parameters enter only
 * through setAgentParms, which first asks the current parameters to confirm saving and disposes
 * them. It then pushes the new ones into the controls, the results panel, the status panel and the
 * static registries. Saving and closing first ask the results view for its persist choice, and a
 * non-null message returned by these steps stops the operation. Window closing is routed to
 * shutdown, and a recent-projects list is kept through Persist.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.RulesParametersN;
import COM.ellelia.gsa.GSA;
import COM.ellelia.pla.ProjectLevelAnalysis;
import COM.ellelia.util.Colors;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.JB;
import COM.ellelia.util.JCollapsablePanel;
import COM.ellelia.util.JStringTitleLabel;
import COM.ellelia.util.JStringTitlePanel;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Persist;
import COM.ellelia.util.TwoStatusPanel;
import COM.ellelia.util.TwoStatusPanelForSol;
import COM.ellelia.util.UIO;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class JTestAllUI extends BasicUI {
    
    /**
     * The only state that setAgentParms handles; any other value reaches Util.NYI.
     */
    public static final int
        STATE_TEST              = 1;

    private int _state;

    /**
     * Cleared by the first call to setVisible(true), so the one-time control initialization runs
     * only on the first show.
     */
    private boolean firstShow = true;
    
    private JtestUI _jtestUI;
    /**
     * Optional item from the caller, disabled while this window is set up and enabled again by
     * closeProject once closing succeeds; the package constructor passes null.
     */
    private JMenuItem menuItem;
    
    //cps
    private JCollapsablePanel controlsCP;
    private JTestAllControlsUI controlsUI;
    private JStringTitlePanel controlsTitlePanel;
    private JStringTitleLabel controlsTitleLabel;
    private JTestAllResultsCP resultsCP;

    
    //menus
    private SessionMenu sessionMenu;
    private TestMenu testMenu;
    private ViewMenu viewMenu;
    private JOptionsMenu optionsMenu;
    private ToolsMenu toolsMenu;
    private JAgentDevelopmentMenu agentDevelopmentMenu;
    private WindowMenu windowMenu;
    private HelpMenu helpMenu;

    /**
     * Current project parameters; set to null in the constructor and inside setAgentParms just
     * before new parameters are assigned.
     */
    private AgentParmsN agentParms;

    /**
     * Persist key under which the recent-project entries are written by persist and read back by
     * createOpenRecentMenu.
     */
    private static final String OPEN_RECENT_KEY = "jtest.projectui.open.recent";
    
    private OpenRecentMenu openRecentMenu;
    
    
    /**
     * constructor.
     */
    JTestAllUI(JtestUI jtestUI, AgentParmsN agentParms) {
        this(jtestUI, null, false, agentParms, false);
    }    

    /**
     * The init steps depend on each other: initComponents builds the panels and menus that
     * layoutComponents places, and the status panel it creates is added afterwards. setVisible
     * already uses resultsCP and _jtestUI, so it must run after initComponents.
     */
    private JTestAllUI(JtestUI jtestUI, JMenuItem menuItem, boolean exists, AgentParmsN parms, boolean visible) {
        super("", true);

        String title = "Project Testing UI";

        if (JtestLicense.optionDemo()){
            title += " (demo)"; 
        }
        setTitle(title);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setBackground(Colors.standard);

        _jtestUI = jtestUI;
        this.menuItem = menuItem;
        if (this.menuItem != null) {
            this.menuItem.setEnabled(false);
        }
        
        // Assigned early because initComponents hands it to the results panel before setAgentParms
        // runs.
        this.agentParms = parms;
        
        initComponents();
        layoutComponents();
        addListeners();    
        initContextHelp();        
        
        addStatusPanel(_statusPanel);

        initSize(700);

        setVisible(visible);

        // Cleared so that setAgentParms sees no previous project and does not confirm-save or
        // dispose the very parameters it is about to install.
        agentParms = null;
        Util.assert__2(parms != null);
        setAgentParms(STATE_TEST, parms);

        // With exists true, the controls are reset to their defaults after the parameters are
        // loaded.
        if (exists) {
            refreshControls(false);
        }
    }

    public void activateShowProjectMetricsButton() {
        ((JViewResultsUI.ShowProjectMetricsButton) resultsCP.getResultsUI().getShowProjectMetricsButton()).actionPerformed(null);
    }

    TestMenu getTestMenu() {
        return this.testMenu;
    }
    
    ViewMenu getViewMenu() {
        return viewMenu;
    }
    
    JTestAllControlsUI getControlsUI() {
        return controlsUI;
    }
    
    GSA getGSA() {
        return controlsUI.getGSA();
    }
    
    ProjectLevelAnalysis getProjectLevelAnalysis() {
        return controlsUI.getProjectLevelAnalysis();
    }

    
    /**
     * Puts the controls panel back into its default state, then resets the buttons to match it.
     */
    void refreshControls(boolean noScroll) {
        controlsUI.setDefaultState();
        controlsUI.resetButtons();
    }

    void testSingleClass(String text) {
        controlsUI.testSingleClass(text);
    }

    /** starts the project test, as the Start button does, and waits for its end if asked (line mode) */
    void startTestEverything(boolean waitForStop) {
        controlsUI.startTestEverything();
        if (waitForStop) {
            controlsUI.joinTestAllThread();
        }
    }
    
    AgentParmsN getAgentParms() {
        return agentParms;
    }
    
    public RulesParametersN getRulesParametersN() {
        return agentParms.getRulesParametersN();
    }

    boolean isControlsBusy() {
        return controlsUI.isParmsDirty();
    }

    /**
     * Starts a fresh project with a new parameter set that has a placeholder search path. Its ctp
     * directory is removed and its results folder is passed to UIO.rmdir with the ".rst" suffix
     * before it is installed through setAgentParms. The controls panel is then expanded and the
     * search field focused, so the path is entered first.
     */
    void newProject() {
        AgentParmsN parms = new AgentParmsN();
        parms.setSearchIn("{Enter path Jtest will use to search for classes}");

        //pending
        parms.removeCtpDirectory();
        UIO.rmdir(new File(parms.getResultsFolder()), ".rst");

        setAgentParms(STATE_TEST, parms);

        controlsCP.enlarge();
        controlsUI.focusSearchIn();
    }

    /**
     * Focuses the search field only when the parameters still carry their default tip; setVisible
     * calls this when the window goes from hidden to visible.
     */
    void updateControlsIfNeeded() {
        ParmsN parms = getAgentParms();
        if (parms != null && parms.hasDefaultTip()) {
            controlsUI.focusSearchIn();
        }
    }

    /**
     * Runs on window closing. The test is marked aborted first; if closeProject returns a message
     * the window stays open, otherwise Main hides it.
     */
    void shutdown() {
                
        controlsUI.setAborted(true);
        
        String result = closeProject();
        if (result != null) {
            return;
        }

        Main.hideJtestAllUI();
    }

    /**
     * A non-null message from the results view's persist choice stops the save before anything is
     * written.
     */
    void saveProject() {
        
        //pending
        String pendingMessage = getPendingState();
        if (pendingMessage != null) {
            return;
        }
        JScripts.save(agentParms, this);
    }

    String saveProjectAs() {
        return this.saveProjectAs(null, true);
    }

    /**
     * Returns null on success, "CANCEL_OPTION" when the file browser returns no path, or the
     * message from the pending check or from JScripts.save. On success the path joins the recent
     * list and the parameters go back through setAgentParms; shouldUpdate adds a call to
     * updateControls.
     */
    String saveProjectAs(String dialogTitle, boolean shouldUpdate) {

        //pending
        String pendingMessage = getPendingState();
        if (pendingMessage != null) {
            return pendingMessage;
        }
        
        ProjectTestSaver fileChooser = new ProjectTestSaver(this);
        if (dialogTitle != null) {
            fileChooser.setDialogTitle(dialogTitle);
        }
        
        String path = fileChooser.showBrowser();
        if (path == null) {
            return "CANCEL_OPTION";
        }
        
        //now do the deed
        String saveMessage = JScripts.save(path, agentParms, this);
        if (saveMessage != null) {
            return saveMessage;
        }
        
        addOpenRecent(agentParms);
                
        setAgentParms(STATE_TEST, agentParms);
        if (shouldUpdate) {
            updateControls();
        }
        return null;
    }

    /**
     * Asks the current parameters to confirm saving; a non-null answer stops setAgentParms from
     * replacing them.
     */
    String getBlockingMessage() {
        return agentParms.confirmSave(this);
    }

    String confirmSave() {
        return getBlockingMessage();
    }

    ParmsN getParmsN() {
        return agentParms;
    }

    /** shows the Controls panel, where the search path is given */
    void showInitial() {
        controlsCP.enlarge();
    }

    /** The Class Testing UI, in which the classes of the project are
        tested, was closed: a project test running in it is stopped. */
    void releaseRunner() {
        if (controlsUI.isRunning()) {
            controlsUI.stopButtonPushed();
        }
    }

    void returnToMain() {
        Main.bringJtestToFront();
    }
    
    private void updateControls() {
        controlsUI.isParmsDirty();
    }

    void initializeControls() {
        controlsUI.initializeControls();
    }

    boolean setAgentParms(AgentParmsN a) {
        return this.setAgentParms(STATE_TEST, a);
    }
    
    /**
     * Returns false and keeps the old parameters when their confirm-save answer is non-null.
     * Otherwise the old set is disposed, then the new one is restored into the controls, the
     * results panel and the first status line. Its results folder is passed to JB.setFlagResults
     * and the instance is registered with AgentParmsN.
     */
    private boolean setAgentParms(int state, AgentParmsN a) {

        _state = state;
        verbose("setAgentParms");
        if (agentParms != null) {
            verbose("setAgentParmsN: disposing");
            String msg = getBlockingMessage();                
            if (msg != null) {
                return false;
            }

            agentParms.dispose();
            agentParms = null;
        }

        switch(_state) {
        case STATE_TEST:
            agentParms = a;
            controlsUI.restoreControls(a.getTestAllControls());
            resultsCP.reset(agentParms);
            _statusPanel.setFirstStatus(a.getStatusString());
            break;
        default:
            Util.NYI();
        }
        
        if (agentParms != null) {
            JB.setFlagResults(agentParms.getResultsFolder());
        }

        AgentParmsN.registerInstance(agentParms);
        sessionMenu.setEnabledState(true);
        _statusPanel.resetNotionOfWorking();
                
        return true;        
    }
    
    void setSecondStatus(String s) {
        _statusPanel.setSecondStatus(s);
    }

    void pushSecondStatus(String s) {
        _statusPanel.pushSecondStatus(s);
    }
    
    void popSecondStatus() {
        _statusPanel.popSecondStatus();
    }
    
    /**
     * Set the paused state.
     * @param paused true if the ProjectUI is paused; false, otherwise.
     */
    public void setPaused(boolean paused) {

        // In no-GUI line mode the paused display is left untouched.
        if (LineModeOptions.isNoGuiMode()) {
            return;
        }
        
        super.setPaused(paused);
    }

    public void setWorking(boolean working) {

        if (LineModeOptions.isNoGuiMode()) {
            return;
        }
        
        super.setWorking(working);

        // Session menu items are disabled while work runs and enabled again when setWorking(false)
        // arrives.
        sessionMenu.setMenuItemsEnabled(!working);
    }

    /**
     * Visibility before the call drives the transitions. Entering the agent-controlled state
     * happens on every show, while leaving it, the search-field check and the startup tip happen
     * only when visibility actually changes.
     */
    public void setVisible(boolean b) {
        
        boolean wasVisible = isVisible();
        resultsCP.getResultsUI().lockSize();
        
        super.setVisible(b);

        if (b && firstShow) {
            
            firstShow = false;
            
            // When line mode has supplied parameters, the controls are not initialized here on
            // first show.
            if (LineModeOptions.getParms() == null) {
                //initialize controls after the UI has popped up
                initializeControls();
            }
            
        }
        
        if (b) {
            _jtestUI.enterAgentControlledState();
            if (!wasVisible) {
                updateControlsIfNeeded();
            }
        }
        else {
            if (wasVisible) {
                _jtestUI.exitAgentControlledState();
            }
        }

        if (!LineModeOptions.isNoGuiMode()) {

            if (b && !wasVisible) {
                Tips.show(this, "AgentUIStarts");
            }
            
        }
    }

    /**
     * The controls UI is created first because the title panel takes its progress bar and the
     * non-Unix status panel takes its class finder.
     */
    private void initComponents() {
        
        controlsUI = new JTestAllControlsUI(_jtestUI, this);
        controlsTitleLabel = new JStringTitleLabel(JtestGUIRB.getString("JTestAllUI.Controls"));
        Vector v = new Vector();
        v.addElement(controlsTitleLabel);
        controlsTitlePanel = new JStringTitlePanel(v, controlsUI.getProgressBar(), 0, 0, 10, 4);
        controlsCP = new JCollapsablePanel(this, controlsTitlePanel, controlsUI, 323);

        resultsCP = new JTestAllResultsCP(this, agentParms);

        //menus
        sessionMenu = new SessionMenu(this);
        testMenu = new TestMenu(this, null);
        viewMenu = new ViewMenu(this, null);
        this.optionsMenu = new JOptionsMenu(this);
        toolsMenu = new ToolsMenu(this);
        agentDevelopmentMenu = new JAgentDevelopmentMenu(this);
        windowMenu = new WindowMenu(this);
        helpMenu = new HelpMenu(this);

        // Unix gets the two-argument status panel, which is built without the class finder.
        if (!Util.archIsUnix()) {
            
            _statusPanel = new TwoStatusPanel(
                null,
                controlsUI.getClassFinder(),
                1,
                0.6,
                NotionOfWorkingMenu.getType(),
                4
            );
            
        }
        else {

            //Unix uses the simpler status panel
            _statusPanel = new TwoStatusPanelForSol(
                NotionOfWorkingMenu.getType(),
                4
            );
        }
    }

    /**
     * Returns the results view's answer from its persist-option choice. Null lets save and close
     * continue; any other value is returned by, or ends, the caller.
     */
    private String getPendingState() {
        return getResultsUI().selectPersistOption();
    }

    JViewResultsUI getResultsUI() {
        return resultsCP.getResultsUI();
    }
    
    void showResults(JB jb) {
        getResultsUI().addResult(jb);
    }
    

    JAgentDevelopmentMenu getAgentDevelopmentMenu() {
        return agentDevelopmentMenu;
    }
    
    JTestAllResultsCP getResultsCP() {
        return resultsCP;
    }
    
    private void layoutComponents() {

        //set the menu bar
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(sessionMenu);
        menuBar.add(testMenu);
        menuBar.add(viewMenu);
        menuBar.add(optionsMenu);
        menuBar.add(toolsMenu);
        // The agent development menu is always created but joins the bar only when
        // Util.isDevelopment is true.
        if (Util.isDevelopment()) {
            menuBar.add(agentDevelopmentMenu);
        }
        menuBar.add(windowMenu);
        menuBar.add(helpMenu); 

        setJMenuBar(menuBar);
       
        //set the toolbar
        addToolBar(new JTestAllUIToolBar(this));
        
        addCP(controlsCP);
        addCP(resultsCP, true);
    }

    private void initContextHelp() {
        _jtestUI.addContextHelp(controlsTitleLabel, ContextHelp.getHelp("JTestAllUI"), this);
    }

    private void addListeners() {

        addWindowListener(new MyWindowListener(this)); 
    }
    
    /**
     * Needed because the constructor sets DO_NOTHING_ON_CLOSE: closing is handled only here, and
     * shutdown may keep the window open.
     */
    private static class MyWindowListener extends WindowAdapter {
        private final JTestAllUI owner;
                
        private MyWindowListener(JTestAllUI f) {
            owner = f;
        }
    
        public void windowClosing(WindowEvent e) {
            JTestAllUI.logEvent("JTestAllUI windowClosing()");
            owner.shutdown();
        }
    }
    
    /**
     * Stops a running test before the pending check. On a null result the tree frames are closed
     * and the launching menu item is re-enabled; a non-null message leaves everything open and is
     * returned.
     */
    String closeProject() {
        if(controlsUI.isRunning())
            controlsUI.stopButtonPushed();
        String pendingMessage = getPendingState();
        if (pendingMessage != null) {
            return pendingMessage;
        }

        closeTrees();
        
        if (this.menuItem != null) {
            this.menuItem.setEnabled(true);
        }
        return null;
    }

    private void closeTrees() {
        closeGTree();
        closeTreeObjectGTree();        
    }

    /**
     * Each step returns early on null, so closing works with no project or no tree frame open.
     */
    private void closeGTree() {
        
        if (agentParms == null) {
            return;
        }
        
        GTree gTree = agentParms.getGTree();
        if (gTree == null) {
            return;
        }
        gTree.closeFrame();
    }

    private void closeTreeObjectGTree() {
    
        if (agentParms == null) {
            return;
        }
        
        // The metrics tree is reached through the project-level metrics info, which may be null,
        // and then through that object's own tree, which may also be null.
        TreeObject treeObject = agentParms.getProjectLevelMetricsInfoN();
        if (treeObject == null) {
            return;
        }
        GTree tree = treeObject.getGTree();
        
        if (tree == null) {
            return;
        }
        tree.closeFrame();
    }
     
    public boolean isRunning() {
        return controlsUI.isRunning();
    }
    
    int getTimeout() {
        return agentParms.getTimeout();
    }
    
    private static void verbose(String s) {
        Util.verbose("JTestAllUI", s);
    }

    protected void showHelpContents() {
        HelpContentsMenuItem.showHelpContents(this);
    }
    
    public void exit() {
        _jtestUI.exit();
        bringToFront();
    }

    /**
     * Falls back to screen position 50,50 when no bounds were persisted; the null is still
     * returned to the caller.
     */
    protected Rectangle setPersistedBounds() {
         Rectangle r = super.setPersistedBounds();
         if (r == null) {
             setLocation(50, 50);
         }
         return r;
     }
     

     
    SessionMenu getSessionMenu() {
        return sessionMenu;
    }
     
    /**
     * Stores the recent-project entries under OPEN_RECENT_KEY, building the menu first through
     * getOpenRecentMenu if needed.
     */
    void persist() {
        Persist.put(
            OPEN_RECENT_KEY, getOpenRecentMenu().getEntries()
        );
    }

    /**
     * Built lazily, so the persisted list is read only on first use.
     */
    OpenRecentMenu getOpenRecentMenu() {

        if (openRecentMenu == null) {
            openRecentMenu = createOpenRecentMenu();
        }
        return openRecentMenu;
    }
    
    /**
     * Skipped in no-GUI mode, so line-mode runs leave the recent list unchanged.
     */
    void addOpenRecent(ParmsN parms) {
        
        if (LineModeOptions.isNoGuiMode()) {
            return;
        }
        
        getOpenRecentMenu().addRecent(parms.getPath());
    }
    
    /**
     * Reads the saved list as a Vector from Persist under the same key that persist writes.
     */
    private OpenRecentMenu createOpenRecentMenu() {
        return new OpenRecentTestMenu(
            (Vector)Persist.get(OPEN_RECENT_KEY),
            this
        );
    }

    static void logEvent(String s) {
        verbose(s);
    }
}
