/*
 * Shows stored test results in a Swing panel as two trees in a split pane: an error-distribution
 * tree and a per-class results tree, whose contents follow the current JBErrorFilter. loadAll
 * reads each ".rst" folder under the results folder into a JBList (_list), and updateLists then
 * rebuilds both trees from it. The delete-all, refresh, report and project-metrics buttons reach
 * back into the panel through their owner field, and most of their work runs in Work objects that
 * disable the actions while running. The static parentFrame is shared by every instance and nested
 * class, so the panel built last decides which frame gets dialogs, status text and the menu
 * mirroring. Before a tree is rebuilt, the user is asked about unsaved edits, and a cancel throws
 * ActionCanceledException.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ActionCanceledException;
import COM.ellelia.util.CheckListBox;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GC;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.HeightPersistable;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBCoverage;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JBIteration;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.PSImageButton;
import COM.ellelia.util.PSJLabel;
import COM.ellelia.util.PSStickyImageButton;
import COM.ellelia.util.PSStickyImageButtonWithPopupMenu;
import COM.ellelia.util.Util;
import COM.ellelia.util.Work;
import COM.ellelia.util.tree.GTree;
import COM.ellelia.util.tree.GTreeScrollPane;
import COM.ellelia.util.tree.TreeObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;

/**
 * The results and agent settings come from the JViewResults window when there is one; otherwise
 * they come from the values set through reset and the setters. Implementing JB.ClassParmsNProvider
 * lets each loaded JB ask this panel for its ClassParmsN.
 */
class JViewResultsUI extends JPanel implements HeightPersistable, JB.ClassParmsNProvider {

    private CheckListBox checkListBox;
    private Vector options;

    private JtestUI _jtestUI;
    private AbstractButton button;

    private JViewResults results;
    /**
     * Static, so every instance and the static nested classes use the frame passed to the
     * constructor called most recently.
     */
    private static JFrame parentFrame;
    private JBErrorFilter errorFilter;
    private PSJLabel _label = new PSJLabel(JtestGUIRB.getString("JViewResultsUI.Results_for_each_class"));
    private PSJLabel numErrorsLabel = new PSJLabel(JtestGUIRB.getString("JtestCommon.Number_of_Errors_found"));

    private JB pendingJB;

    private DeleteAllButton deleteAllButton;
    /**
     * A sticky image button whose popup menu and push methods run the same three report actions as
     * the menu items below.
     */
    public static class ReportButton extends PSStickyImageButtonWithPopupMenu {

	ReportButton(JViewResultsUI owner) {
	    super("reportM.gif", null, null, "disabled_view_report.gif", "Report");
	    this.owner = owner;
	}

	public void pushViewReport() {
	    new ViewReportMI(owner).action();
	}

	public void pushViewDetailReport() {
	    new ViewDetailReportMI(owner).action();
	}

	public void pushViewSummaryReport() {
	    new ViewSummaryReportMI(owner).action();
	}

	/**
	 * Fresh menu items are appended each time the popup is requested, each bound to the same owner
	 * panel.
	 */
	public JPopupMenu getPopupMenu() {
	    JPopupMenu menu = super.getPopupMenu();
	    menu.add(new ViewReportMI(owner));
	    menu.add(new ViewDetailReportMI(owner));
	    menu.add(new ViewSummaryReportMI(owner));
	    return menu;
	}

	private JViewResultsUI owner;
	void dispose() { if (GC.doDisposeWhy()) { owner = null; } }
    }

    /**
     * Calls JtestUI.checkPersist before reloading, then reloads all results in a Work tied to this
     * button.
     */
    private static class RefreshButton extends PSImageButton implements ActionListener {
	private JViewResultsUI owner;

	RefreshButton(JViewResultsUI owner) {
	    super("refresh1.gif", null, null, "disabled_refresh.gif", "Refresh", "Refresh");
	    this.owner = owner;
	    addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
	    JtestUI.checkPersist();
	    owner.reloadFromButton(this);
	}

	protected String[] getHelp() { return ContextHelp.getHelp("ResultsRefreshButton"); }

	void dispose() { if (GC.doDisposeWhy()) { owner = null; } }
    }

    /**
     * Calls JtestUI.checkPersist, then asks the owner to delete every result currently shown,
     * after the user confirms.
     */
    private static class DeleteAllButton extends PSImageButton implements ActionListener {
	private JViewResultsUI owner;

	DeleteAllButton(JViewResultsUI owner) {
	    super("delete.gif", null, null, "disabled_delete_all.gif", "Delete All Results Displayed", "Del All");
	    addActionListener(this);
	    this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
	    JtestUI.checkPersist();
	    owner.deleteAll();
	}

	protected String[] getHelp() { return HelpText.deleteResultsHelp; }

	private void dispose() { if (GC.doDisposeWhy()) { owner = null; } }
    }

    private ReportButton reportButton;

    private RefreshButton refreshButton;
    private ShowProjectMetricsButton showProjectMetricsButton;

    private Thread thread;
    private static Insets insets = new Insets(2,8,2,8);

    private GTreeScrollPane resultsScroll;
    private ResultsListP resultsListP;

    private GTreeScrollPane distributionScroll;
    private DistributionListP distributionListP;
    private JBList _list;
    private TopPanel topPanel;
    private BottomPanel bottomPanel;
    private AgentParmsN agentParmsN;
    private JSplitPane splitPane;
    private ResultsList _resultsList; // can be null
    private String resultsDir;

    /**
     * Buttons, scroll panes and the error filter must exist before layoutComponents, because
     * TopPanel and BottomPanel read the scroll panes and labels from this owner while they are
     * built.
     */
    JViewResultsUI(JtestUI jtestUI, AbstractButton buttonFromMenu, JFrame parentFrame,
		   JViewResults jvrUI) {
	JViewResultsUI.parentFrame = parentFrame;
	this.button = buttonFromMenu;
	// The menu button that opened this view stays disabled until closeWindow enables it again.
	if (this.button != null) { this.button.setEnabled(false); }
	_jtestUI = jtestUI;
	results = jvrUI;
	createButtons();

	resultsScroll = new GTreeScrollPane();
	distributionScroll = new GTreeScrollPane();
	resetFilter();
	adjustVisibleRows();
	layoutComponents();
	addHelp();
	// Results are loaded at once only for a JViewResults window; otherwise the caller must set
	// agent parameters and load later.
	if (jvrUI != null) { loadAll(null); }
    }
    void clearList() { if (_list != null) {_list.clear(); } }
    void resetFilter() { setErrorFilter(new JBErrorFilter(1)); }

    /**
     * Gives the panel new agent parameters and drops the results list, results folder and any
     * filter choice. It then empties _list and rebuilds both trees with no work to report to.
     */
    void reset(AgentParmsN agentParmsN) {
	setAgentParms(agentParmsN);
	setResultsList(null);
	setResultsDir(null);
	resetFilter();
	reset();
    }

    void setAgentParms(AgentParmsN agentParmsN) {
	Util.assert__2(agentParmsN != null);
	this.agentParmsN = agentParmsN;
    }
    void setResultsList(ResultsList resultsList) { _resultsList = resultsList; }
    private void setResultsDir(String resultsDir) { this.resultsDir = resultsDir; }

    /**
     * This getter and the two below prefer the values of the JViewResults window when one was
     * given and fall back to the fields.
     */
    AgentParmsN getAgentParms() {
	if (results != null) { return results.getAgentParms(); }
	return agentParmsN;
    }
    String getResultsDir() {
	if (results != null) { return results.getFolderName(); }
	return resultsDir;
    }
    private ResultsList getResultsList() {
	if (results != null) { return results.getResultsList(); }
	return _resultsList;
    }
    /**
     * The order here is the reverse of getResultsDir: agent parameters win over the window's
     * folder name, and with neither it calls Util.NYI and returns null.
     */
    String getBasePath() {
	if (agentParmsN != null) { return agentParmsN.getResultsFolder(); }
	if (results != null) { return results.getFolderName(); }
	Util.NYI(); return null;
    }

    void lockSize() {
	if (topPanel == null || bottomPanel == null) { return; }
	topPanel.lockSize();
	bottomPanel.lockSize();
    }

    JFrame getParentFrame() { return parentFrame; }

    /** closes the results view the results were last shown in, if it is a window of its own */
    static void closeWindows() {
	if (parentFrame instanceof JViewResults) {
	    // Sends a closing event rather than hiding the frame, so the frame's own window listeners
	    // run as if the user had closed it.
	    parentFrame.dispatchEvent(new WindowEvent(parentFrame, WindowEvent.WINDOW_CLOSING));
	}
    }

    /**
     * Sizes the distribution tree to at least 5 visible rows and the results tree to at least 10,
     * each capped at 13 by computeRowCount.
     */
    private void adjustVisibleRows() {
	if (distributionListP == null) { return; }
	{
	    // Regardless, want distribution at least 5 high, result 10 high
	    GTree gtree = distributionListP.getGTree();
	    final int SMALLEST_ROWS = 5;
	    int rows = computeRowCount(gtree, SMALLEST_ROWS);
	    gtree.setVisibleRowCount(rows);
	    
	    gtree = resultsListP.getGTree();
	    final int LRGGEST_ROWS = 10;
	    rows = computeRowCount(gtree, LRGGEST_ROWS);
	    gtree.setVisibleRowCount(rows);
	}
    }

    /**
     * Clamps the tree's row count into the range largest to 13. With largest 5: 3 rows gives 5, 8
     * gives 8, and 20 gives 13. A largest above 13 is returned unchanged.
     */
    private int computeRowCount(GTree gtree, int largest) {
	final int MAX_ROWS = 13;
	int rows = gtree.getRowCount();
	if (rows <= largest) { rows = largest; }
	else if (rows >= MAX_ROWS) { rows = MAX_ROWS; }
	return rows;
    }

    private void createButtons() {
	deleteAllButton = new DeleteAllButton(this);
	reportButton = new ReportButton(this);
	refreshButton = new RefreshButton(this);
    	showProjectMetricsButton = new ShowProjectMetricsButton(this);
    }

    /**
     * Opens the project metrics of the current agent parameters on a new thread, so the metrics
     * are gathered off the event thread.
     */
    public static class ShowProjectMetricsButton extends ShowMetricsButton {
	ShowProjectMetricsButton(JViewResultsUI owner) {
	    super(JtestGUIRB.getString("JtestCommon.ViewProjectMetrics")); this.owner = owner;
	}
	/**
	 * When the shared frame is a JTestAllUI, its View menu Metrics item follows this button's
	 * enabled state.
	 */
	public void setEnabled(boolean b) {
	    super.setEnabled(b);
	    ViewMenu viewMenu = null;
	    if (parentFrame instanceof JTestAllUI) { viewMenu = ((JTestAllUI)parentFrame).getViewMenu(); }
	    if (viewMenu != null) { viewMenu.getMetricsMI().setEnabled(b); }
	}
	public void actionPerformed(ActionEvent e) {
	    // The frame is captured at click time, so a later change of the static parentFrame does
	    // not affect the running thread.
	    final JFrame pf = parentFrame;
	    Thread t = new Thread() {
		    private final JFrame capturedFrame = pf;
		    private final ShowProjectMetricsButton owningButton =
			ShowProjectMetricsButton.this;
		    public void run() {
			AgentParmsN agentParmsN = owningButton.owner.getAgentParms();
			agentParmsN.getAllProjectMetrics(capturedFrame, true).display(agentParmsN.getPath(), owningButton);
		    }
		};
	    t.start();
	}
	
	protected String[] getHelp() { return ContextHelp.getHelp("ShowProjectMetrics"); }
	private final JViewResultsUI owner;
    }

    // Test if already has results, if so put message and return true
    private static boolean reportNoResults(JViewResultsUI owner) {
	if (owner.hasLoadedResults()) { return false; }  // true == no writeReport
	Util.error(owner.getParentFrame(), JtestGUIRB.getString("JViewResultsUI.Report_no_results_displayed"));
	return true; // true == no writeReport
    }

    /**
     * The split pane is the only child and fills the whole panel, with weights of 1 in both
     * directions.
     */
    private void layoutComponents(){
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints gc = new GridBagConstraints();
	setLayout(layout);
	
	Util.setInsets(gc.insets,0,0,0,0);
	gc.anchor = gc.WEST;
	gc.fill = gc.BOTH;
	gc.weightx = 1.;
	gc.weighty = 1.;

	topPanel = new TopPanel(this);
	bottomPanel = new BottomPanel(this);
	// BottomPanel, which holds the error count and the distribution tree, takes the upper side,
	// and TopPanel, which holds the results tree, takes the lower side. The divider starts 123
	// pixels down, and continuous layout is off.
	splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, bottomPanel, topPanel);
	splitPane.setDividerLocation(123);

	Util.add(splitPane, this, layout, gc, 0, 0, 1, 1);
    }

    PSImageButton getDeleteAllButton() { return deleteAllButton; }
    PSStickyImageButton getReportButton() { return reportButton; }
    PSImageButton getRefreshButton() { return refreshButton; }
    PSImageButton getShowProjectMetricsButton() { 
    	return showProjectMetricsButton; 
    }

    /**
     * Returns at once when nothing is loaded or the user declines. Deletion runs in a Work with a
     * progress monitor, and when it ends both trees are rebuilt from the now-null list.
     */
    public void deleteAll() {
	if (_list == null) { return; }
	if(!Util.confirm(parentFrame, JtestGUIRB.getString("JViewResultsUI.Delete_all_really"))) {
	    return;
	}
	Work work = new Work() {
		protected Object work(){ deleteAllResults(this); return null; }
		protected void workStartsAction() {
		    setActionsEnabled(false); setStatus("Deleting Displayed Results");
		}
		protected void workEndsAction() {
		    updateLists(null) ;
		    setActionsEnabled(true);
		    setStatus("No Results Loaded");
		}
		protected void workCanceledAction() { setStatus("Deleting Canceled"); }
	    };
	work.setParentFrame(parentFrame);
	work.showProgressMonitor(JtestGUIRB.getString("JViewResultsUI.Deleting_Displayed_Results"));
	work.start();
	// start returns before the work ends, so focus goes back to the frame while deletion may still
	// be running.
	if (parentFrame.isVisible()) { parentFrame.requestFocus(); }
    }

    /**
     * Status text goes to the second status of a JTestAllUI or the status of a JViewResults; any
     * other frame type calls Util.NYI.
     */
    private void setStatus(String status) {
	if (parentFrame instanceof JTestAllUI) {
	    ((JTestAllUI)parentFrame).setSecondStatus(status);
	}
	else if (parentFrame instanceof JViewResults) {
	    ((JViewResults)parentFrame).setStatus(status);
	}
	else { Util.NYI(); }
    }

    /**
     * The size is read once, and progress is reported as index out of size. Null visible entries
     * are skipped, each other entry goes through delete, and _list is cleared when the loop ends.
     */
    private void deleteAllResults(Work work) {
	int size = _list.size();
	for (int ii = 0; ii < size; ii++) {
	    JB jb = _list.getVisible(ii);
	    work.setProgress(ii, size);
	    if (jb == null) { continue; }
	    delete(jb);
	}
	_list = null;
    }

    /**
     * Hides the frame, stops any stored thread and gives the opening menu button back its enabled,
     * unselected state before releasing the components.
     */
    private void closeWindow() {
	parentFrame.setVisible(false);
	if (thread != null){
	    thread.stop();
	    thread = null;
	}
	if(button != null){
	    button.setEnabled(true);
	    button.setSelected(false);
	    button = null;
	}
	dispose();
    }

    /**
     * Child components are always disposed. The references are cleared, parentFrame included, only
     * when GC.doDisposeWhy() returns true.
     */
    private void dispose() {
	resultsScroll.dispose();
	distributionScroll.dispose();
	if (resultsListP != null) { resultsListP.dispose(); }
	if (distributionListP != null) { distributionListP.dispose(); }
	deleteAllButton.dispose();
	reportButton.dispose();
	refreshButton.dispose();

	topPanel.dispose();
	bottomPanel.dispose();

	if (GC.doDisposeWhy()) {

	    _list = null;
	    resultsScroll = null;
	    distributionScroll = null;
	    resultsListP = null;
	    distributionListP = null;
	    deleteAllButton = null;
	    reportButton = null;
	    refreshButton = null;
	    topPanel = null;
	    bottomPanel = null;
	    splitPane = null;
	    results = null;
	    parentFrame = null;

	    this.removeAll();
	}
    }

    void doCancel() { pendingJB = null;  closeWindow(); }

    /**
     * Appends one result to the list and to both trees and refreshes the label, so _list and both
     * tree panels must already exist.
     */
    void addResult(JB jb) {
	_list.add(jb);
	resultsListP.add(jb);
	distributionListP.add(jb);
	updateLabel();
    }

    /**
     * Results are rebuilt before distribution. If the user cancels the save prompt in
     * updateResultsList, the exception skips the distribution rebuild as well.
     */
    private void updateLists(Work work) {// null means work is not reported to
	updateResultsList(work); updateDistributionList(work);
    }

    /**
     * Each rebuild makes a new tree object. The old highlight is therefore found again by matching
     * its text in the new tree, except with filter type 1, which shows the self-multiplicity group
     * instead.
     */
    void updateDistributionList(Work work) {
	if (distributionListP != null) { distributionListP.dispose(); }
	distributionListP = new DistributionListP(this, work);
    	distributionScroll.setTreeObject(distributionListP);
    	distributionListP.defaultExpand();
	if (LineModeOptions.isGuiMode()) {
	    if (errorFilter.getType() == 1) {
		distributionListP.showSelfMultiplicityGroup();
	    }
	    else { // Select old highlight
		String highlightedText = getHighlightedText();
		highlight(distributionListP.find(highlightedText));
	    }
	}
    }

    /**
     * confirmPersist runs before the old tree is disposed, so a cancel or an unsaved-change
     * message leaves the current tree in place and propagates ActionCanceledException.
     */
    void updateResultsList(Work work) {
	if (resultsListP != null) {
	    confirmPersist();
	    resultsListP.dispose();
	}
	resultsListP = new ResultsListP(this, work);
    	resultsScroll.setTreeObject(resultsListP);
    	resultsScroll.setShowHorizontalLines(true);
    	resultsListP.expandALittle();
	updateLabel();
    }

    /**
     * Lists every result node with changes in a check-list dialog. Returns null if there are none
     * or no checked node has a dirty message, "CANCEL_OPTION" if the dialog is not confirmed, and
     * otherwise the first dirty message among the checked nodes.
     */
    String selectPersistOption() {
	if (resultsListP == null) { return null; }
	String persist = null;
	JFrame frame = getParentFrame();
	checkListBox = new CheckListBox(frame);
	options = new Vector();
	if (!addCheckOptions(resultsListP)) { return persist; }
	checkListBox.show();
	if (!checkListBox.isOK()) { return "CANCEL_OPTION"; }
	int ncheck = options.size();
	// The options vector is filled in the same order as the dialog entries, so index ii names the
	// same node in both.
	for (int ii = 0; ii < ncheck; ii++) {
	    if (!checkListBox.isOptionChecked(ii)) { continue; }
	    verbose("Option #" + ii + " is checked");
	    ResultP result = (ResultP)options.elementAt(ii);
	    persist = result.getDirtyMessage();
	    if (persist != null) {
		verbose("persist == " + persist);
		break;
	    }
	    else { verbose("persist == null"); }
	}
	return persist;
    }
	
    private boolean addCheckOptions(TreeObject to) {
	return addCheckOptions(to, false);
    }

    /**
     * Walks the tree children first and then the node itself, adding each ResultP with changes.
     * The flag carries whether any node was added so far; null children are skipped.
     */
    private boolean addCheckOptions(TreeObject to, boolean any) {
	int count = to.getChildCount();
	for(int ii = 0; ii < count; ii++) {
	    TreeObject child = to.getChildAt(ii);
	    if(child == null) { continue; }
	    any = addCheckOptions(child, any);
	}
	if( to instanceof ResultP && ((ResultP)to).hasChanges() ) {
	    ResultP rp = (ResultP)to;
	    checkListBox.addEntry(rp.getPath());
	    options.addElement(to);
	    any = true;
	}
	return any;
    }

    /**
     * Any non-null answer, the cancel marker included, aborts the caller through
     * ActionCanceledException carrying that text.
     */
    private void confirmPersist() {
	String persist = selectPersistOption();
	if (persist != null) {
	    throw new ActionCanceledException(persist);
	}
    }

    /**
     * Filter types 1 and 2 show the filter's name, and any other type shows its long name plus the
     * word for errors. The class count from the results tree follows, so resultsListP must not be
     * null.
     */
    void updateLabel() {
	int numclasses = resultsListP.numElements();
	String prefix = null;
	switch (errorFilter.getType()) {
	case 1:
        case 2:
	    prefix = JtestGUIRB.getString("JtestCommon.Results_for") + " \"" + errorFilter.getName() + "\"";
	    break;
	default:
	    prefix =
		JtestGUIRB.getString("JViewResultsUI.Results_for_classes_with")+" \"" + errorFilter.getLongName() + "\" "
		+ JtestGUIRB.getString("JViewResultsUI.errors");
	    break;
	}
	String str = prefix + ": " + numclasses + " " + JtestGUIRB.getString("JViewResultsUI.class") + Util.es(numclasses);
	_label.setText(str);
    }


    /**
     * Holds the error-count label over the distribution scroll pane in a two-row grid; only the
     * scroll pane row takes extra height.
     */
    private static class BottomPanel extends JPanel {
	private JViewResultsUI owner;

	BottomPanel(JViewResultsUI owner) {
	    this.owner = owner;
	    extraHeight = owner.getDistributionScroll().getInsets().top +
		owner.getDistributionScroll().getInsets().bottom;

	    final int gap = 2;
	    final int gap2 = 2;
	    final int bottomInset = 0;
	    int y = 0; // rowCount

	    GridBagLayout gbl = new GridBagLayout();
	    GridBagConstraints gc = new GridBagConstraints();
	    setLayout(gbl);

	    Util.setInsets(gc.insets,gap,5,bottomInset,5);
	    gc.fill = gc.BOTH;
	    gc.anchor = gc.WEST;
	    gc.weightx = 1;
	    Util.add(owner.getNumErrorsLabel(), this, gbl, gc, 0, y++, 4, 1);

	    Util.setInsets(gc.insets,gap2,0,bottomInset,0);
	    gc.weighty = .3;
	    Util.add(owner.getDistributionScroll(), this, gbl, gc, 0,y++, 4,1);
	}

	/**
	 * A fixed preferred size of 600 by 250, against 100 for TopPanel, makes this panel the taller
	 * one.
	 */
	public Dimension getPreferredSize() { return new Dimension(600, 250); }

	private int extraHeight;

	private void dispose() {
	    if (GC.doDisposeWhy()) { this.removeAll(); }
	    if (GC.doDisposeBroken()) { owner = null; }
	}
	private boolean resizable = true;
	private void lockSize() { resizable = false; }
    }

    /**
     * Holds the results label over the results scroll pane, laid out like BottomPanel, with a
     * preferred size of 600 by 100.
     */
    private static class TopPanel extends JPanel {
	private final static int TOP = 2;
	private final static int GAP = 2;
	private final static int BOTTOM = 0;
	private JViewResultsUI owner;

	TopPanel(JViewResultsUI owner) {
	    this.owner = owner;
	    extraHeight = owner.getResultsScroll().getInsets().top + 
		owner.getResultsScroll().getInsets().bottom;

	    int y = 0; // rowCount

	    GridBagLayout gbl = new GridBagLayout();
	    GridBagConstraints gc = new GridBagConstraints();
	    setLayout(gbl);

	    Util.setInsets(gc.insets, GAP, 5, BOTTOM, 5);
	    gc.fill = gc.BOTH;
	    gc.anchor = gc.WEST;
	    gc.weightx = 1;
	    Util.add(owner.getLabel(), this, gbl, gc, 0, y++, 4, 1);

	    Util.setInsets(gc.insets, GAP, 0, BOTTOM, 0);
	    gc.weighty = .3;
	    Util.add(owner.getResultsScroll(), this, gbl, gc, 0, y++, 4, 1);
	}

	public Dimension getPreferredSize() { return new Dimension(600, 100); }

	private int extraHeight;

	void lockSize() { resizable = false; }
	void dispose() { if (GC.doDisposeWhy()) { this.removeAll(); owner = null; } }
	private boolean resizable = true;
    }

    PSJLabel getLabel() { return _label; }

    PSJLabel getNumErrorsLabel() { return numErrorsLabel; }

    DistributionListP getDistributionListP() { return distributionListP; }
    ResultsListP getResultsListP() { return resultsListP; }

    private GTreeScrollPane getResultsScroll() { return resultsScroll; }
    private GTreeScrollPane getDistributionScroll() { return distributionScroll; }

    JBErrorFilter getErrorFilter() { return errorFilter; }

    void setErrorFilter(JBErrorFilter errorFilter) { this.errorFilter = errorFilter; }

    /**
     * Any exception while computing coverage gives "??%"; the stack trace is printed only in
     * development mode.
     */
    static String getCoverageText(JB jb) {
	try {
	    return computeCoverageText(jb);
	}
	catch(Exception e) {
	    if (Util.isDevelopment()) { e.printStackTrace(); }
	}
	return "??%";
    }

    /**
     * Uses the cumulative total coverage of the last iteration. No iteration or no total gives
     * "0%", and a percent of 87.6 rounds to "88%".
     */
    private static String computeCoverageText(JB jb) {
	JBIteration iteration = jb.getLastIteration();
	JBCoverage cc = iteration != null ?
	    iteration.getCumulativeCoverage().getTotal() : null;
	if (cc == null) { return "0%"; }
	int percent = Math.round(cc.getPercent());
	Util.assert__2(percent <= 100 && percent >= 0);
	return String.valueOf(percent) + "%";
    }

    /**
     * Removes the entry from the displayed list first, then has it delete its own data under the
     * base path.
     */
    void delete(JB jb) {
	_list.delete(jb);
	jb.delete(getBasePath());
    }

    /**
     * Returns null when the file cannot be read or reads with an error, and in that case the file
     * is deleted. The message appears only for a file that read with an error; a failed delete due
     * to SecurityException asks the user to delete it by hand.
     */
    JB loadJB(String path) {
	JB jb = JB.readFile(path);
	if (jb == null || jb.error()) {
	    if (jb != null) {
	    Util.error("Error reading: " + path);
	    }
	    try {new File(path).delete();} catch(SecurityException exc) {
		Util.error("Cannot delete: " + path + ". Please delete that file.");
	    }
	    jb = null;
	}
	// Only results read successfully are linked to this panel as their ClassParmsN provider.
	if (jb != null) { jb.setClassParmsNProvider(this); }
	return jb;
    }

    /**
     * Returns early without replacing _list if the results folder is missing, is not a directory,
     * cannot be resolved or cannot be listed.
     */
    private void loadJBList(Work work) {
	File files = JResults.resultsFolder(getBasePath());
	if (files == null || !files.isDirectory()) {
	    verbose("getJBList: no results available");
	    return;
	}
	Vector jbList = new Vector();
	String dirPath = null;
	try { dirPath = files.getCanonicalPath(); }
	catch (IOException e) { if (Util.isDevelopment()) { e.printStackTrace(); }
	verbose("getJBList: " + e.toString()); return; }
	if (!files.canRead()) {
	    new ErrorMsgDialog(parentFrame, "Installation problem?: " + dirPath + " is not readable");
	}
	String subdirs[] = files.list();
	if (subdirs == null) {
	    verbose("getJBList: subdirs == null");
	    return;
	}
	// The trailing separator lets each folder path be built by plain string concatenation below.
	if (!dirPath.endsWith(File.separator)){dirPath = dirPath + File.separator;}
	int numItems = subdirs.length;
	boolean alertedUser = false;
	int ii;
	ResultsList resultsList = getResultsList();
	for (ii = 0; ii < subdirs.length; ii++){
	    String subdir = subdirs[ii];
	    // Only entries ending in ".rst" count. "Foo.rst" gives the class name "Foo" and reads the
	    // file "jt0" inside that folder.
	    if (!subdir.endsWith(".rst")) { continue; }
	    String className = subdir.substring(0, subdir.length() - 4);
	    String resultDir = dirPath + subdir + File.separator;
	    String obj = resultDir + "jt0";
	    if (work != null) { work.setProgress(ii, numItems, 0, 15); }
	    JB jb = loadJB(obj);
	    if (jb == null) { continue; }
	    // Compare times: if class name has a different time than the
	    // specifics, print name tell gui user and skip that guy.
	    if (resultsList != null){
		// With a results list present, an entry is kept only if the list has its class and the
		// test-run times are equal. The dialog appears at most once per load and only in GUI mode
		// while the main window is visible.
		ResultsListEntry rle = resultsList.getEntry(className);
		if (rle == null) { continue; }
		if(rle.getTimeTestRun() != jb.getTimeTestRun()){
		    if (!alertedUser && LineModeOptions.isGuiMode() && Main.getJTestAllUI().isVisible()) {
			alertedUser = true;
			if (Util.isDevelopment()) {
			    System.out.println("ClassName = "+className);
			    System.out.println("   "+rle.getTimeTestRun());
			    System.out.println("   "+jb.getTimeTestRun());
			}
			new ErrorMsgDialog(getParentFrame(),
		    "Some results don't exist anymore.\nWill only show existing results.");
		    }
		    System.out.println("Results missing for: " + jb.getClassName());
		    continue;
		}
	    }
	    jbList.addElement(jb);
	}
	// Replaces the list only after the whole folder has been scanned.
	_list = new JBList(jbList, this);
    }

    JBList getList() { return _list; }

    /** the work the results shown next are loaded in (reports its progress) */
    void setWork(Work work) { _work = work; }
    private Work _work;

    /** shows the results of the classes with errors of the category of the distribution node */
    void showResults(TreeObject category) {
	highlight(category);
	updateResultsList(_work);
    }

    void scrollResultsToEnd() {
	if (resultsScroll == null) { return; }
	resultsScroll.scrollToEnd();
    }

    /**
     * Runs loadAll in a Work tied to the pressed button, with a progress monitor, and keeps the
     * actions disabled until the work ends.
     */
    private void reloadFromButton(AbstractButton button) {
	final AbstractButton button_ = button;
	Work work = new Work(button_) {
		protected Object work(){ loadAll(this); return null; }
		protected void workStartsAction() { setActionsEnabled(false); }
		protected void workEndsAction() { setActionsEnabled(true); }
	    };
	work.setParentFrame(parentFrame);
	work.showProgressMonitor(JtestGUIRB.getString("JViewResultsUI.Loading_Results"));
	work.start();
    }

    private void reset() {
	_list = null;
	updateLists(null);
    }

    /**
     * Clears the old list and trees only when something was loaded. The list is then reread and
     * both trees rebuilt, with progress pushed to 99 and then to 100 at the end.
     */
    void loadAll(Work work) {
	if (_list != null && _list.size() > 0) { reset(); }
	loadJBList(work);
	updateLists(work);
	if (work != null) { work.setProgress(99); }
	if (work != null) { work.setProgress(100); }
    }

    /**
     * True only when the frame is a JTestAllUI whose controls report work in progress.
     */
    boolean hasActiveRun() {
	if (!(parentFrame instanceof JTestAllUI)) { return false; }
	return ((JTestAllUI)parentFrame).getControlsUI().isWorking();
    }

    void enableReportButton() {
	if (reportButton != null) {
	    reportButton.setEnabled(true);
	    reportButton.setSelected(false);
	}
    }

    /**
     * Writes the summary report in the background, unless no results are shown, in which case an
     * error message appears instead.
     */
    private static class ViewSummaryReportMI extends GMenuItem {
	ViewSummaryReportMI(JViewResultsUI owner) {
	    super(JtestGUIRB.getString("JViewResultsUI.ViewSummaryReport"), parentFrame);
	    this.owner = owner;
	}
	protected void action() {
	    if (reportNoResults(owner)) { return; }
	    owner.writeSummaryReport();
	}
	private JViewResultsUI owner;
	protected String[] getHelp(){ return getHelp("SummaryReport"); }
    }

    private static class ViewDetailReportMI extends GMenuItem {
	ViewDetailReportMI(JViewResultsUI owner) {
	    super(JtestGUIRB.getString("JViewResultsUI.ViewDetailReport"), parentFrame);
	    this.owner = owner;
	}
	protected void action() {
	    if (reportNoResults(owner)) { return; }
	    owner.writeDetailReport(true);
	}
	private JViewResultsUI owner;
	protected String[] getHelp(){ return getHelp("ReportButton"); }
    }

    private static class ViewReportMI extends GMenuItem {
	private ViewReportMI(JViewResultsUI owner) {
	    super(JtestGUIRB.getString("JtestCommon.ViewReport"), parentFrame);
	    this.owner = owner;
	}
	
	/**
	 * Keeps the View menu's report item in step with this item. The frame is treated as a
	 * JTestAllUI here.
	 */
	public void setEnabled(boolean b) {
	    super.setEnabled(b);
	    ViewMenu vm = ((JTestAllUI)parentFrame).getViewMenu();
	    vm.getViewReportMI().setEnabled(b);
	}
	protected void action() {
	    // When nothing is shown, the sticky report button is enabled and unselected again after
	    // the error message.
	    if (reportNoResults(owner)) { owner.enableReportButton(); return; }
	    owner.writeDetailReport(false);
	}
	private JViewResultsUI owner;
	protected String[] getHelp(){ return getHelp("ReportButton"); }
    }

    /**
     * These public writers run the report on the calling thread. Without a severity flag,
     * markSeverity follows the HTML report setting of ReportTypeMenu.
     */
    void writeReport(String path, boolean doScroll, boolean doGlobalFilter) {
        doWriteReport(path, false, doScroll, doGlobalFilter, ReportTypeMenu.isHtmlReport());
    }

    void writeReport(String path, boolean doScroll, boolean doGlobalFilter, boolean markSeverity) {
	doWriteReport(path, false, doScroll, doGlobalFilter, markSeverity);
    }

    void writeHistoryReport(String path) {
        String suffix = "for History";

        doWriteReport(path, false, true, false, ReportTypeMenu.isHtmlReport(), suffix);
    }

    /**
     * The detail report goes to JResults.reportPath under the base path, and the flag is passed on
     * in the doGlobalFilter position.
     */
    private void writeDetailReport(final boolean multiThreaded) {
	String path = JResults.reportPath(getBasePath());
	doWriteReport(path, true, false, multiThreaded);
    }
    
    private void writeSummaryReport() {
	String path = JResults.summaryReportPath(getBasePath());
	doWriteReport(path, true, true, false);
    }

    private void doWriteReport(String path, boolean inBackground, boolean doScroll, boolean doGlobalFilter) {
    	doWriteReport(path, inBackground, doScroll, doGlobalFilter, ReportTypeMenu.isHtmlReport());
    }

    private void doWriteReport(String path, boolean inBackground, boolean doScroll, boolean doGlobalFilter, boolean markSeverity) {
        doWriteReport(path, inBackground, doScroll, doGlobalFilter, markSeverity, null);
    }
    
    /**
     * The report button is disabled first. With inBackground true the work runs on its own thread;
     * otherwise run executes it before this method returns.
     */
    private void doWriteReport(String path, boolean inBackground, boolean doScroll,
                               boolean doGlobalFilter, boolean markSeverity, String filenameSuffix) {
    	reportButton.setEnabled(false);
    	WriteReportWork work_ =
    	    new WriteReportWork(path, inBackground, doScroll, doGlobalFilter, this, markSeverity, filenameSuffix);
    	if (inBackground) { work_.start(); }
    	else { work_.run(); }
    }

    /**
     * Called back by each loaded JB to build its class parameters from the base path and the
     * current agent parameters.
     */
    public ClassParmsN getClassParmsN(JB jb) { return ClassParmsN.fromJB(jb, getBasePath(), getAgentParms()); }

    /**
     * Counts only visible entries, so a list the filter hides entirely counts as no results.
     */
    private boolean hasLoadedResults() { return _list != null ? _list.hasVisible() : false; }

    JtestUI getJtestUI() {return _jtestUI;}
    private void addHelp() {
	if (topPanel != null) { addContextHelp(topPanel, HelpText.resultsListHelp); }
	if (bottomPanel != null) { addContextHelp(bottomPanel, HelpText.errorDistributionHelp); }
    }
    private void addContextHelp(Component comp, String[] msg) {
	_jtestUI.addContextHelp(comp, msg, parentFrame);
    }

    static void verbose(String msg) { Util.verbose("JViewResultsUI", msg); }
    
    /**
     * The project metrics button is enabled or disabled only when JtestLicense._optionStatic is
     * true.
     */
    void setActionsEnabled(boolean b) {
	deleteAllButton.setEnabled(b);
	reportButton.setEnabled(b);
	refreshButton.setEnabled(b);
    	if (JtestLicense._optionStatic) {
    		showProjectMetricsButton.setEnabled(b);
    	}
    }

    /**
     * The distribution node shown as selected; showResults sets it and updateDistributionList
     * finds it again by its text.
     */
    private TreeObject highlighted;

    /* Distribution List has one object highlighted at most.
     */
    void highlight(TreeObject to) {
	// Clears the previous node first, so at most one node is highlighted.
	if (highlighted != null) { highlighted.setHighlighted(false); }
	to.setHighlighted(true);
	highlighted = to;
    }

    static void clearHighlight() { ResultP.highlight(null); }

    /**
     * The text serves as the key to find the same category after the distribution tree is rebuilt.
     */
    private String getHighlightedText() {
	if (highlighted == null) { return null; }
	return highlighted.toString();
    }

    /** @return the key under which the preferred height is stored
     */
    public String getKeyForHeight() { return "JViewResultsUIPreferredHeight"; }
    }
