/*
 * Provides one lazily created window showing the suppressions table. The constructor builds the
 * model over the shared list from CWJSuppressions and registers that model so later adds refresh
 * the view. It then wraps the model in the scroll pane, shows the window and attaches the same
 * context help to both the table and the pane. Closing the window only hides it and saves the
 * list; showThisWindow() reveals and raises it again. An optional menu item is disabled while the
 * window is shown and enabled again when it is hidden.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.ComponentContextHelp;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.JFrameWithIcon;
import COM.ellelia.util.PSCursor;
import COM.ellelia.util.Util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;

/**
 * The table of static analysis suppressions.
 */
class CWJSuppressionsUI extends JFrameWithIcon {
    // Private class -----------------------------------------------------------

    private static class MyWindowListener extends WindowAdapter {
        private final CWJSuppressionsUI _outer;

        private MyWindowListener(CWJSuppressionsUI outer) {
            _outer = outer;
        }

        public void windowClosing(WindowEvent be) {
            // Closing goes through hideThisWindow, so the list is saved each time the user closes
            // the window.
            _outer.hideThisWindow();
        }
    }

    // Instance variables --------------------------------------------------
    private JMenuItem _toggleItem;
    private CWJSuppressionTableScrollPane _scrollPane;

    // Constructors ----------------------------------------------------------

    CWJSuppressionsUI() {
        // This is the only call to the private constructor, so _toggleItem is always null and the
        // enable/disable steps are skipped.
        this(null);
    }

    private CWJSuppressionsUI(JMenuItem toggleItem) {
        super("Static Analysis Suppressions Table"); // TITLE
        setCursor(PSCursor.RIGHT_MOUSE_CLICK_CURSOR);
        _toggleItem = toggleItem;

        // Build the table.
        CWJSuppressionTableModel tableModel =
                new CWJSuppressionTableModel(CWJSuppressions.getData(), this);
        // Registration follows model creation so that CWJSuppressions.add can fire table-changed
        // events on this model from then on.
        CWJSuppressions.setTableModel(tableModel);
        CWJSuppressionTable table = new CWJSuppressionTable(tableModel);
        _scrollPane = new CWJSuppressionTableScrollPane(tableModel, table, this);

        getContentPane().add(_scrollPane, "Center"); // NOI18N
        pack();
        addWindowListener(new MyWindowListener(this));
        // The window is shown from inside the constructor, so the first getInstance() both creates
        // and displays it; edit() then calls showThisWindow again, which only raises it.
        showThisWindow();
        String[] help = ContextHelp.getHelp("StaticSuppTable");
        new ComponentContextHelp(_scrollPane.getTable(), help, this);
        new ComponentContextHelp(_scrollPane, help, this);
    }

    // Static variables --------------------------------------------------------

    private static CWJSuppressionsUI _instance;

    // Static methods --------------------------------------------------------

    /**
     * Returns the {@link CWJSuppressionsUI} singleton.
     */
    public static CWJSuppressionsUI getInstance() {
        // The first call constructs and displays the window; later calls return the same frame,
        // whether it is hidden or not.
        if (_instance == null) {
            _instance = new CWJSuppressionsUI();
        }
        return _instance;
    }

    // Public methods --------------------------------------------------------

    /**
     * Makes this window come to the front.
     */
    void showThisWindow() {
        if (_toggleItem != null) {
            _toggleItem.setEnabled(false);
        }
        if (!isVisible()) {
            setVisible(true);
        }
        bringToFront();
    }

    /**
     * Hides this window.
     */
    private void hideThisWindow() {
        setVisible(false);
        // Saving here captures in-place edits and comment changes, since the model's setValueAt
        // does not persist on its own.
        CWJSuppressions.persist();
        if (_toggleItem != null) {
            _toggleItem.setEnabled(true);
        }
    }

    // Private methods -------------------------------------------------------

    /**
     * Verbose logging.
     */
    private static void verbose(String msg) {
        Util.verbose("CWJSuppressionsUI", msg);
    }
}
