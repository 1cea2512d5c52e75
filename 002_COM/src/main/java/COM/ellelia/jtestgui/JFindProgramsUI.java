/*
 * Lets the user pick a search root (a directory, class, jar or zip file), an include filter and
 * the kinds wanted (classes, applets, applications, public only). It then runs a ClassFinder on a
 * background thread and lists each matching class name once per kind, with a running count. The
 * worker thread fills the CFTables, which are keyed by class name, and posts list, count and
 * button-state changes to the event thread. Double-clicking a list entry uses its prefix to choose
 * a table, builds a ClassParmsN from the stored handle and passes it to the owning JtestUI. Search
 * parameters are stored under one Persist key and restored when the panel is built.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.ClassFileHandle;
import COM.ellelia.util.CF.ClassFinder;
import COM.ellelia.util.CF.ClassFinderCancelledException;
import COM.ellelia.util.Colors;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.HeightPersistable;
import COM.ellelia.util.JCollapsablePanelsFrame;
import COM.ellelia.util.JITextField;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestUtil;
import COM.ellelia.util.NotEditableFocusableTF;
import COM.ellelia.util.PSImageButton;
import COM.ellelia.util.PSJLabel;
import COM.ellelia.util.PSJScrollPane;
import COM.ellelia.util.PSStickyImageButton;
import COM.ellelia.util.Persist;
import COM.ellelia.util.StickyStringButton;
import COM.ellelia.util.StringButton;
import COM.ellelia.util.Util;
import COM.ellelia.util.browser.FileChooser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Implements Runnable so the panel itself is the body of the search thread started by launchFind.
 */
class JFindProgramsUI extends JPanel implements Runnable,
                                                HeightPersistable {
    /**
     * States applied by setState: RUNNING locks every input, STOPPED unlocks them, and PAUSED only
     * clears the frame's working flag, so inputs stay locked while paused.
     */
    private static final int RUNNING = 0;
    private static final int STOPPED = 1;
    private static final int PAUSED = 2;
    /**
     * Persist key under which getParameters' result is stored by persist and read back in
     * initComponents.
     */
    private static final String _key = "FindUnits";

    private JTextField                     _rootText;
    private JTextField                     _filterText;
    private StickyStringButton              _browseButton;
    /**
     * Static, so it is shared by every instance: the first panel built seeds it with the initial
     * search dir, and each search overwrites it, so later panels open at the last root searched.
     */
    private static String                  _lastRoot;
    private static String                  _defaultRoot;
    private static String                  _defaultDir;
    private ClassFinder            _classFinder;
    private PSStickyImageButton              _findButton;
    private PSStickyImageButton              _pauseButton;
    private PSImageButton                    _stopButton;
    private StringButton    _resetButton;
    private NotEditableFocusableTF  _countField;
    /**
     * Counts entries added since the last reset, not distinct classes. A class that is an applet
     * counts twice when both "applets" and "classes" are checked.
     */
    private int                            _count = 0;
    private JList                          _list;
    private DefaultListModel               _listModel;
    private JScrollPane                    _listScroll;
    /**
     * Keyed by class name; a name already present is skipped, and the double-click handler looks
     * handles up here.
     */
    private CFTable                     _appletTable = new CFTable();
    private CFTable                     _applicationTable = new CFTable();
    private CFTable                     _classTable = new CFTable();
    private JtestUI _jtestUI;
    /**
     * Non-null while a search thread exists; launchFind starts a thread only when this is null,
     * and both run's finally block and stopFind clear it.
     */
    private Thread                         _findThread;
    private JFrame                         _parent;
    private JCheckBox                      _appletsBox;
    private JCheckBox                      _applicationsBox;
    private JCheckBox                      _classesBox;
    private JCheckBox                      _publicOnlyBox;
    /**
     * Copied from the checkboxes by checkModes and MyItemListener, and read by the search thread
     * in processFile.
     */
    private boolean                        _searchApplets;
    private boolean                        _searchApplications;
    private boolean                        _searchClasses;
    /**
     * Kept as fields because reset re-adds a new scroll pane with the same constraints object,
     * which still holds the last settings from layoutComponents (fill BOTH, weights 1.0).
     */
    private GridBagLayout                  _gbl;
    private GridBagConstraints             _gbc;
    private PSJLabel _searchInLabel = new PSJLabel(JtestGUIRB.getString("JFindProgramsUI.SearchIn"), SwingConstants.LEFT);
    private PSJLabel _classesFoundLabel = new PSJLabel(JtestGUIRB.getString("JFindProgramsUI.ClassesFound"), SwingConstants.RIGHT);
    private PSJLabel _filterLabel = new PSJLabel(JtestGUIRB.getString("JFindProgramsUI.Filter"), SwingConstants.LEFT);
    private FileChooser _fileChooser = new FileChooser();

    /**
     * initComponents must run first, because layout, listeners and context help all use the
     * components it creates.
     */
    JFindProgramsUI(JtestUI guiParent, JFrame framInit) {
        setBackground(Colors.standard);
        _jtestUI = guiParent;
        _parent = framInit;
        initComponents();
        layoutComponents();
        addListeners();
        addContextHelps();
    }

    private void initComponents() {
        _browseButton
            = new StickyStringButton(JtestGUIRB.getString("JtestCommon.Browse"),
                                     null,
                                     _jtestUI,
                                     2);
        // Only the first instance seeds the static roots; later instances reuse _lastRoot.
        String root = JtestUtil.initialSearchDir();
        if (_lastRoot == null) {
            _lastRoot = root;
            _defaultRoot = root;
            _defaultDir = root;
        }
        // Starts at the last root; setParameters below may replace it with the persisted root.
        _rootText = new JITextField(_lastRoot, 20);
        _filterText = new JTextField("", 20);
        _findButton = new FindButton(this);
        _stopButton = new StopButton(this);
        _pauseButton = new PauseButton(this);
        _resetButton
            = new StringButton(JtestGUIRB.getString("JFindProgramsUI.Reset"), 
                               null,
                               _parent,
                               2);

        // Defaults are classes and public-only checked; persisted parameters, when present,
        // override them.
        _classesBox = new JCheckBox("classes", true);
        _appletsBox = new JCheckBox("applets", false);
        _applicationsBox = new JCheckBox("applications", false);
        _publicOnlyBox = new JCheckBox(JtestGUIRB.getString("JFindProgramsUI.only_find_public_classes"), true);

        _countField = new NotEditableFocusableTF();

        // The ProgramsList constructor sets _listModel as a side effect, and addFound depends on
        // that model.
        _list = new ProgramsList(this);
        _listScroll = new ListScrollPane(this, _list);
        _classFinder = new OutLinedClassFinder(this, _parent);

        // Restores saved parameters only when a stored value exists. Item listeners are not
        // attached yet, so the _search flags are not updated here; checkModes refreshes them at
        // launch.
        FinderParameters fp = (FinderParameters) Persist.get(_key);
        if (fp != null) setParameters(fp);
    }

    /** Stores the current search parameters for later sessions.
     */
    void persist() {
        // Saves the current root, filter and checkbox states so that the next initComponents can
        // restore them.
        Persist.put(_key, getParameters());
    }
    
    // Return a set of user supplied parameters for reuse later.
    private FinderParameters getParameters() {
        // Root and filter are stored trimmed, because they are read through getRoot and getFilter.
        FinderParameters fp = new FinderParameters();
        
        fp._root = getRoot();
        fp._applets = _appletsBox.isSelected();
        fp._applics = _applicationsBox.isSelected();
        fp._classes = _classesBox.isSelected();
        fp._publicClassesOnly = _publicOnlyBox.isSelected();
        fp._filter = getFilter();

        return fp;
    }

    ClassFinder getClassFinder() {
        return _classFinder;
    }

    PSStickyImageButton findButton() {
        return _findButton;
    }

    PSStickyImageButton pauseButton() {
        return _pauseButton;
    }

    PSImageButton stopButton() {
        return _stopButton;
    }

    // Takes a Parameter object and restores its values to the
    // various components in this UI.
    private void setParameters(FinderParameters fp) {
        // Each value is written straight back into its component; nothing is checked or merged.
        _rootText.setText(fp._root);
        _appletsBox.setSelected(fp._applets);
        _applicationsBox.setSelected(fp._applics);
        _classesBox.setSelected(fp._classes);
        _publicOnlyBox.setSelected(fp._publicClassesOnly);
        _filterText.setText(fp._filter);
    }

    /**
     * Grid of eight columns: public-only box on row 1, root with Browse on row 2, filter on row 3,
     * hint, count and Reset on row 5, and the list on rows 6 to 15.
     */
    private void layoutComponents() { 
        _gbl = new GridBagLayout();
        _gbc = new GridBagConstraints();
        setLayout(_gbl);

        // Set defaults. These may get changed below.
        Util.setInsets(_gbc.insets, 2, 0, 0, 0);
        _gbc.anchor = GridBagConstraints.WEST;

        Util.add(_publicOnlyBox, this, _gbl, _gbc, 
                 2, 1, 2, 1); 

        // The label and the root field fill their cells in both directions.
        _gbc.fill = GridBagConstraints.BOTH;
        Util.setInsets(_gbc.insets, 2, 0, 0, 5);
        Util.add(_searchInLabel, this, _gbl, _gbc, 
                 0, 2, 2, 1);
        Util.add(_rootText, this, _gbl, _gbc,
                 2, 2, 5, 1);

        Util.setInsets(_gbc.insets, 2, 0, 0, 0);
        
        Util.add(_browseButton, this, _gbl, _gbc, 
                 7, 2, 1, 1); 
        Util.add(_filterLabel, this, _gbl, _gbc, 
                 0, 3, 2, 1); 
        // The filter field stretches horizontally only.
        _gbc.fill = GridBagConstraints.HORIZONTAL;
        Util.add(_filterText, this, _gbl, _gbc, 
                 2, 3, 6, 1); 

        // The hint label keeps its natural size but takes half a share of the extra width.
        _gbc.fill = GridBagConstraints.NONE;
        _gbc.weightx = 0.5;

        Util.add(new PSJLabel(JtestGUIRB.getString("JFindProgramsUI.Select_the_entry_to_set_up_the_test")),
                 this, _gbl, _gbc,
                 0, 5, 4, 1); 

        _gbc.weightx = 0.0;
        _gbc.fill = GridBagConstraints.BOTH;
        Util.setInsets(_gbc.insets, 2, 0, 0, 5);
        Util.add(_classesFoundLabel, this, _gbl, _gbc, 
                 4, 5, 1, 1);
        _gbc.weightx = 0.5;
        Util.add(_countField, this, _gbl, _gbc, 
                 5, 5, 2, 1); 
        _gbc.weightx = 0.0;
        Util.setInsets(_gbc.insets, 2, 0, 0, 0);
        Util.add(_resetButton, this, _gbl, _gbc, 
                 7, 5, 1, 1); 

        // Program list
        _gbc.weightx = 1.0;
        // Only the list gets vertical weight, so it absorbs all extra height when the panel is
        // resized.
        _gbc.weighty = 1.0;
        Util.setInsets(_gbc.insets, 2, 0, 0, 0);
        Util.add(_listScroll, this, _gbl, _gbc, 
                 0, 6, 8, 10); 
    }

    /**
     * Binds help text to each control, using the same text for each label and its field.
     */
    private void addContextHelps() {
        _jtestUI.addContextHelp(_filterLabel, HelpText.includeFilterHelp, _parent);
        _jtestUI.addContextHelp(_filterText, HelpText.includeFilterHelp, _parent);
        _jtestUI.addContextHelp(_rootText, HelpText.classSearchPathHelp, _parent);
        _jtestUI.addContextHelp(_searchInLabel, HelpText.classSearchPathHelp, _parent);
        _jtestUI.addContextHelp(_countField, HelpText.foundCountHelp, _parent);
        _jtestUI.addContextHelp(_classesFoundLabel, HelpText.foundCountHelp, _parent);
        _jtestUI.addContextHelp(_classFinder, HelpText.searchPathHelp, _parent);
        _jtestUI.addContextHelp(_classesBox, HelpText.findClassesCheckboxHelp, _parent);
        _jtestUI.addContextHelp(_appletsBox, HelpText.findAppletsCheckboxHelp, _parent);
        _jtestUI.addContextHelp(_applicationsBox, HelpText.findApplicationsCheckboxHelp, _parent);
        _jtestUI.addContextHelp(_publicOnlyBox, HelpText.findPublicCheckboxHelp, _parent);
        _jtestUI.addContextHelp(_resetButton, HelpText.resetButtonHelp, _parent);
    }

    // Number of visible rows in the list; fewer on small Unix screens.
    private int getVisibleRowCount() {
        // Example: a Unix screen 480 pixels high gives 7 rows; the same height on another platform
        // gives 10.
        int height = Toolkit.getDefaultToolkit().getScreenSize().height;

        if (Util.archIsUnix() && height <= 480) {
            return 7;
        } else {
            return 10;
        }
    }

    /**
     * Only reachable while no search runs, since RUNNING disables Reset. It swaps in a new list
     * component, with a fresh model, instead of clearing the old one.
     */
    private void reset() {
        verbose("reset");
        _countField.setText("0");
        _count = 0;
        remove(_listScroll);
        _list = new ProgramsList(this);
        _listScroll = new ListScrollPane(this, _list);
        Util.add(_listScroll, this, _gbl, _gbc, 0, 6, 8, 10);
        // Needed so the layout picks up the newly added scroll pane.
        revalidate();      // Updates GUI with the new list box

        _appletTable.clear();
        _applicationTable.clear();
        _classTable.clear();
        // Empties the three tables, so names found earlier can be added again by the next search.
        _classFinder.setText(""); // Clears the finder's status text
    }

    private void browse() {
        // A status of 0 returns without showing the chooser.
        if (_browseButton.getStatus() == 0) {
            return;
        } else {
            // Disabled while the dialog is open; MyActionListener re-enables it after browse
            // returns on any path.
            _browseButton.setEnabled(false);

            // A dialog type of 4 makes showFileDialog open the chooser at the current root text
            // itself.
            int stat = showFileDialog(_parent, 
                                      4,
                                      "Please select a directory, a class file, a jar file, or a zip file",
                                      _rootText.getText());
            // Any non-zero result leaves the root unchanged.
            if (stat != 0) {
                return;
            }

            File f = _fileChooser.getSelectedFile();
            if (f == null) {
              return;
            }
            String newRootPath = f.getAbsolutePath();
            // if f does not exist, then we want to choose its parent dir if the name matches
            if (!f.exists()) {
                String p = f.getParent();
                if (p.endsWith(f.getName())) {
                newRootPath = p;
                }
            }
            _rootText.setText(newRootPath);
        }
    }

    private void addListeners() {
        // One listener serves all four sources; pressing Enter in the root or filter field starts
        // a search.
        MyActionListener listener = new MyActionListener();
        _rootText.addActionListener(listener);
        _filterText.addActionListener(listener);
        _resetButton.addActionListener(listener);
        _browseButton.addActionListener(listener);
        MyItemListener itemListener = new MyItemListener();
        _appletsBox.addItemListener(itemListener);
        _applicationsBox.addItemListener(itemListener);
        _classesBox.addItemListener(itemListener);
    }

    /**
     * Returns the last whitespace-separated token, or null for a blank string. Example: "Applet
     * -- pkg.Foo" gives "pkg.Foo".
     */
    private String getClassName(String item) {
        StringTokenizer tk = new StringTokenizer(item);
        String name = null;
        while (tk.hasMoreTokens()) name = tk.nextToken();
        return name;
    }

    /**
     * Synchronized, and it stops the finder and resets the controls even when no thread is
     * recorded.
     */
    private synchronized void stopFind() {
        if (_findThread != null) {
            _findThread.stop();
            _findThread = null;
        }

        _classFinder.stop();
        setState(STOPPED);
    }

    /**
     * Stops any running search before hiding the panel.
     */
    void doStop() {
        verbose("-------------------- doStop () is called");
        stopFind();
        setVisible(false);
    }
    
    // Runnable interface
    public void run() {
        // Runs on the search thread, so every state change is posted to the event thread.
        setStateLater(RUNNING);

        verbose("run (): before try block");
        try { 
            long t1, t2;

            _lastRoot = getRoot();
            _classFinder.setRoot(_lastRoot);

            // The three kind flags come from the last checkModes or item events; public-only is
            // read from its box now; the other fixed flags stay as written.
            _classFinder.setMode(_searchApplets,
                                 _searchApplications,
                                 _searchClasses,
                                 false,
                                 _publicOnlyBox.isSelected(),   // public only
                                 false,
                                 true);

            _classFinder.setFilterIn(getFilter());
                      
            t1 = System.currentTimeMillis();
                
            // Each ClassFile is handled on this thread; the tables are filled here and read later
            // on the event thread by the double-click handler.
            _classFinder.starts();
            while (_classFinder.hasMoreClasses()) {
                ClassFile file = _classFinder.next();
                processFile(file);
            }
            t2 = System.currentTimeMillis();
            // Whole seconds, truncated: 2999 ms gives 1, not 3.
            long elapsed = (t2-t1)/1000;
            // Logged only when the timings option is on.
            if (LineModeOptions.isTimings())
                _jtestUI.getLog().log("Elapsed: " + elapsed + " seconds");
        } catch (ClassFinderCancelledException ex) {
            // The search was cancelled, so there is nothing more to do here.
        } finally {
            // Runs after a normal end, a cancel or any other exception, so the controls are always
            // unlocked and a new search can start.
            setStateLater(STOPPED);
            _findThread = null;
        }
    }
        
    /**
     * Refreshes the three flags from the boxes, and returns false when none is checked so that
     * launchFind can refuse to start.
     */
    private boolean checkModes() {
        _searchApplets = _appletsBox.isSelected();
        _searchApplications = _applicationsBox.isSelected();
        _searchClasses = _classesBox.isSelected();
        if (!_searchApplets && !_searchApplications && !_searchClasses) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Must run on the event thread. The worker calls it through setStateLater; the button handlers
     * and stopFind call it directly.
     */
    private void setState(int newState) {
        switch (newState) {
        case RUNNING:
            _findButton.setSelected(true);
            _rootText.setEditable(false);
            _filterText.setEditable(false);
            _pauseButton.setEnabled(true);
            _stopButton.setEnabled(true);
            _appletsBox.setEnabled(false);
            _applicationsBox.setEnabled(false);
            _classesBox.setEnabled(false);
            _publicOnlyBox.setEnabled(false);
            _resetButton.setEnabled(false);
            _browseButton.setEnabled(false);
            ((JCollapsablePanelsFrame) _parent).setWorking(true);
            break;
        case STOPPED:
            _findButton.setSelected(false);
            _rootText.setEditable(true);
            _filterText.setEditable(true);
            // Clears the pause toggle so the next run does not start out showing as paused.
            _pauseButton.setSelected(false);
            _pauseButton.setEnabled(false);
            _stopButton.setEnabled(false);
            _appletsBox.setEnabled(true);
            _applicationsBox.setEnabled(true);
            _classesBox.setEnabled(true);
            _publicOnlyBox.setEnabled(true);
            _resetButton.setEnabled(true);
            _browseButton.setEnabled(true);
            ((JCollapsablePanelsFrame) _parent).setWorking(false);
            break;
        case PAUSED:
            ((JCollapsablePanelsFrame) _parent).setWorking(false);
            break;
        default:
            // Any other value is reported through Util.NYI.
            Util.NYI("Error: JFindProgramsUI.resetComponents (" + newState
                     + ")");
        }
    }
        
    /**
     * Three gates, in order: license, at least one kind, no thread already running. Deselecting
     * the Find button on failure also re-enables it through FindButton.setSelected.
     */
    private void launchFind() {
        if (!_jtestUI.checkLicense(false, _parent)) {
            _findButton.setSelected(false);
            return;
        } else if (!checkModes()) {
            new ErrorMsgDialog(_parent,
                               "Warning: Select the mode(s) first!");
            _findButton.setSelected(false);
            return;
        } else if (_findThread == null) {
            _findThread  = new Thread(this, "FindProgramThread");
            _findThread.start();
            verbose("launchFind: " + _findThread);
        }
    }

    private String getFilter() {
        return _filterText.getText().trim();
    }

    private String getRoot() {
        return _rootText.getText().trim();
    }

    /**
     * The kind checks are independent, so one handle can go into more than one table.
     */
    private void processFile(ClassFile cp) {
        ClassFileHandle h = cp.getHandle();
        if (_searchApplets) {
            addApplet(h);
        }
        if (_searchApplications) {
            addApplication(h);
        }
        if (_searchClasses) {
            checkClass(h);
        }
    }

    /**
     * Skips classes that are not applets and names already listed.
     */
    private void addApplet(ClassFileHandle h) {
        String name = h.getClassName();
        // determine if file is an applet
        if (!h.isApplet())
            return;
        if (_appletTable.get(name) != null)  return;
        _appletTable.put(name, h);
        // The "Applet" prefix is what the double-click handler uses to choose _appletTable.
        addFound("Applet          -- " + h.getClassName());
    }

    /**
     * Same rule as addApplet: applications only, each name once.
     */
    private void addApplication(ClassFileHandle h) {
        String name = h.getClassName();
            
        // determine if file is an application
        if (!h.isApplication())
            return;
        // determine if application is already in list
        if (_applicationTable.get(name) != null)  {
            return;
        }
        _applicationTable.put(name, h);
        addFound("Application -- " + h.getClassName());
    }

    /**
     * Makes no kind test; every class the finder returns is listed once, by name.
     */
    private void checkClass(ClassFileHandle h) {
        String name = h.getClassName();
        // determine if class is already in list
        if (_classTable.get(name) != null) {
            return;
        }
        _classTable.put(name, h);
        addFound("Class          -- " + h.getClassName());
    }

    private void verbose(String s) {
        Util.verbose("JFindProgramsUI", s);
    }

    // Adds a found entry and updates the count on the event thread.
    private void addFound(final String item) {
        final String count = Integer.toString(++_count);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                _countField.setText(count);
                _listModel.addElement(item);
            }
        });
    }

    // Applies a state change on the event thread.
    private void setStateLater(final int newState) {
        // Lets the search thread change the controls safely by deferring the work to the event
        // thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setState(newState);
            }
        });
    }

    /**
     * Key under which the panel's preferred height is persisted.
     */
    public String getKeyForHeight() {
        return "JFindProgramsUIPreferredHeight";
    }

    // Keeps the file chooser's look in step with this panel.
    public void updateUI() {
        super.updateUI();
        if (_fileChooser != null) {
            _fileChooser.updateUI();
        }
    }

    // Shows the file chooser starting at the given path and returns its result.
    private int showFileDialog(Component parent,
                               int dialogType,
                               String title,
                               String currentDirectoryPath) {
        // Type 2 preselects the path and opens in its parent: "/home/u/src" opens at "/home/u",
        // and a path with no parent opens at itself. Any other type opens at the path itself.
        File defaultDir = new File(currentDirectoryPath);

        if (dialogType == 2) {
            _fileChooser.setSelectedFile(defaultDir);
            String parentPath = defaultDir.getParent();
            if (parentPath == null) {
                _fileChooser.setCurrentDirectory(defaultDir);
            } else {
                File parentDir = new File(parentPath);
                _fileChooser.setCurrentDirectory(parentDir);
            }
        } else {
            _fileChooser.setCurrentDirectory(defaultDir);
        }

        // The chooser's result is returned unchanged; browse accepts only 0.
        int retVal = _fileChooser.showDialog(parent, dialogType, title);
        return retVal;
    }

    // The outlined rectangle is drawn around this object.
    private static class OutLinedClassFinder extends ClassFinder {
        /**
         * Paints normally, then draws a black top and left edge and a lighter bottom and right
         * edge, giving a sunken outline.
         */
        private final JFindProgramsUI _owner;
        OutLinedClassFinder(JFindProgramsUI owner, Frame framInit) {
            super(framInit);
            _owner = owner;
        }

        public void paintComponent(Graphics g) {
            super.paintComponent(g);
            int h = super.getHeight();
            int w = super.getWidth();
            g.setColor(Color.black);
            g.drawLine(0, 0, w, 0);
            g.drawLine(0, 0, 0, h);
            g.setColor(getBackground().brighter().brighter());
            g.drawLine(w-1, 0, w-1, h-1);
            g.drawLine(0, h-1, w-1, h-1);
        }
    }


    /**
     * Keeps the flags in step while idle; the boxes are disabled during a run, so the flags cannot
     * change mid-search from here.
     */
    private class MyItemListener implements ItemListener {
        public void itemStateChanged(ItemEvent event) {
            Object source = event.getSource();
            if (source == _appletsBox) {
                _searchApplets = _appletsBox.isSelected();
            } else if (source == _applicationsBox) {
                _searchApplications = _applicationsBox.isSelected();
            } else if (source == _classesBox) {
                _searchClasses = _classesBox.isSelected();
            }
        }
    }


    /**
     * Enter in the root or filter field launches only when Find is not selected, meaning no search
     * is in progress.
     */
    private class MyActionListener implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            Object source = event.getSource();
            if (source == _rootText
                || source == _filterText) {
                if (!_findButton.isSelected()) {
                    launchFind();
                }
            } else if (source == _resetButton) {
                reset();
            } else if (source == _browseButton) {
                browse();
                // Restores the Browse button after browse returns, including when browse returned
                // early.
                _browseButton.setEnabled(true);
                _browseButton.setSelected(false);
            }
        }
    }

    /**
     * Toggle: selecting it suspends the finder, and deselecting it resumes the finder and relocks
     * the controls. Disabled until setState(RUNNING).
     */
    private static class PauseButton extends PSStickyImageButton
        implements ActionListener {
        private final JFindProgramsUI _owner;
        PauseButton(JFindProgramsUI owner) {
            super("pi.gif", 
                  null,
                  null,
                  "disabled_pause.gif",
                  "Pause",
                  "Pause");
            _owner = owner;
            setEnabled(false);
            addActionListener(this);
        }
        public void actionPerformed(ActionEvent event) {
            if (isSelected()) {
                _owner._classFinder.suspend();
                _owner.setState(PAUSED);
            } else {
                _owner._classFinder.resume();
                _owner.setState(RUNNING);
            }
        }
        protected String[] getHelp() {
            return HelpText.findPauseHelp;
        }
    }

    /**
     * Disables itself at once, then stops the thread and the finder and unlocks the controls.
     */
    private static class StopButton extends PSImageButton
        implements ActionListener {
        private final JFindProgramsUI _owner;
        StopButton(JFindProgramsUI owner) {
            super("box.gif", 
                  null,
                  null,
                  "disabled_box.gif",
                  "Stop", 
                  "Stop");
            _owner = owner;
            setEnabled(false);
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent event) {
            _owner.verbose("---------------------------------------");
            _owner.verbose("stop");
            setEnabled(false);
            _owner.stopFind();
        }

        protected String[] getHelp() {
            return ContextHelp.getHelp("FindStopButton");
        }
    }

    /**
     * Sticky toggle whose selected state means a search is active; the setSelected override
     * disables it while selected, so it cannot be pressed again until STOPPED or a failed launch
     * deselects it.
     */
    private static class FindButton extends PSStickyImageButton
        implements ActionListener {
        private final JFindProgramsUI _owner;

        FindButton(JFindProgramsUI owner) {
            super("arrow.gif", 
                  null,
                  null,
                  null,
                  "Find",
                  "Find");
            _owner = owner;
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent event) {
            // Ignores events that leave the button deselected.
            if (!isSelected()) {
                return;
            }
            _owner.verbose("---------------------------------------");
            _owner.verbose("start");
            setEnabled(false);
            _owner.launchFind();
        }

        public void setSelected(boolean selected) {
            super.setSelected(selected);
            super.setEnabled(!selected);
        }

        protected String[] getHelp() {
            return HelpText.findButtonHelp;
        }
    }

    /**
     * Building one replaces the owner's _listModel with a new, empty model.
     */
    private static class ProgramsList extends JList {
    
        private int _selectedIndex;
        private final JFindProgramsUI _owner;
        ProgramsList(JFindProgramsUI owner) {
            _owner = owner;
            _selectedIndex = -1;
            _owner._listModel = new DefaultListModel();
            setModel(_owner._listModel);
            setBackground(Colors.standard);
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // With 16-pixel rows, the 7 or 10 visible rows give a viewport of about 112 or 160
            // pixels.
            setFixedCellHeight(16);

            setVisibleRowCount(_owner.getVisibleRowCount());
            addMouseListener(new DoubleClickListener());
            _owner._jtestUI.addContextHelp(this, HelpText.foundClassesListHelp, _owner._parent);
        }

        private class DoubleClickListener extends MouseAdapter {
            private final ProgramsList _programsList;
            private DoubleClickListener()  { _programsList = ProgramsList.this; }

            /**
             * Only double clicks count. The entry's prefix picks the table and kind, and the class
             * name is the entry's last token. The resulting ClassParmsN goes to the JtestUI, which
             * is then brought to front.
             */
            public void mouseClicked(MouseEvent evtin) {
                if (evtin.getClickCount() != 2)  return;
                int index = _programsList.locationToIndex(evtin.getPoint());
                // locationToIndex returns -1 when the list has no cells.
                if (index == -1)  return;
                String item = (String) _programsList._owner._listModel.elementAt(index);
                _programsList._owner.verbose("double clicked item: " + item);
                ClassParmsN cp;
                // "Applet" and "Application" differ at their fifth letter, so these prefix tests
                // cannot match the wrong kind.
                if (item.startsWith("Applet")) {
                    cp = AgentParmsN.createClassParmsN(getClassFile(_programsList._owner._appletTable,  item), "applet");
                } else if (item.startsWith("Application")) {
                    cp = AgentParmsN.createClassParmsN(getClassFile(_programsList._owner._applicationTable,  item), "application");
                } else if (item.startsWith("Class")) {
                    cp = AgentParmsN.createClassParmsN(getClassFile(_programsList._owner._classTable,  item), "class");
                } else {
                    return;
                }

                _programsList._owner._jtestUI.setClassParmsN(4, cp);
                _programsList._owner._jtestUI.bringToFront();
            }

            /**
             * Looks up the handle by the name taken from the entry's last token.
             */
            private ClassFile getClassFile(CFTable table, String line) {
                String className = _programsList._owner.getClassName(line);
                return table.getClassFile(className);
            }
        }
    }


    /**
     * Wraps the program list in a lowered bevel border.
     */
    private static class ListScrollPane extends PSJScrollPane {
        private final JFindProgramsUI _owner;
        ListScrollPane(JFindProgramsUI owner, Component list) {
            super(list);
            _owner = owner;
            setBorder(BorderFactory.createLoweredBevelBorder());
        }
    }
}
