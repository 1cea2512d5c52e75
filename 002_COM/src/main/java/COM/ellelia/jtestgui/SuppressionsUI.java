/*
 * Lazily created singleton frame that shows the dynamic-analysis suppressions table. The
 * constructor builds a SuppressionTableModel over the data from Suppressions and registers that
 * model back with Suppressions. It then wraps a CWJSuppressionTable in a scroll pane that carries
 * context help. Closing the window hides it, persists the suppressions and re-enables the menu
 * item that showing it disabled.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.CWJSuppressionTable;
import COM.ellelia.util.ComponentContextHelp;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.JFrameWithIcon;
import COM.ellelia.util.PSCursor;
import COM.ellelia.util.Util;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;

class SuppressionsUI extends JFrameWithIcon {
  private SuppressionsUI (JtestUI jtestUI) {
    this (jtestUI, null);
  }

  private SuppressionsUI (JtestUI jtestUI, JMenuItem menuItem) {
    super ("Dynamic Analysis Suppressions Table");
    setCursor (PSCursor.RIGHT_MOUSE_CLICK_CURSOR);

    _menuItem = menuItem;

    _jtestUI = jtestUI;

    SuppressionTableModel stM = new SuppressionTableModel (Suppressions.getData(), this);
    // The model is handed back to Suppressions, so the data holder and this view share one model
    // instance.
    Suppressions.setTableModel (stM);
    CWJSuppressionTable st = new CWJSuppressionTable (stM);

    _scrollPane = new SuppressionTableScrollPane (stM, st, _jtestUI, this);
    getContentPane().add (_scrollPane, BorderLayout.CENTER);

    pack();
    
    addWindowListener (new MyWindowListener (this));

    String[] help = ContextHelp.getHelp ("DynamicSuppTable");
    new ComponentContextHelp (_scrollPane.getTable(), help, this);
    // the help info for _scrollPane is same for the table
    new ComponentContextHelp (_scrollPane, help, this);
  }

  private static class MyWindowListener extends WindowAdapter {
    private MyWindowListener (SuppressionsUI suppressionsUI) {
      _suppressionsUI = suppressionsUI;
    }

    public void windowClosing (WindowEvent e) {
      SuppressionsUI.closeWindow (_suppressionsUI);
    }

    private final SuppressionsUI _suppressionsUI;
  }

  static void closeWindow (SuppressionsUI suppressionsUI) {
    suppressionsUI.hideAndPersist();
  }

  /**
   * Disables the menu item, when one was given, so the window cannot be opened again from it while
   * shown; hideAndPersist enables it again.
   */
  void showThisWindow() {
    if (_menuItem != null) {
      _menuItem.setEnabled (false);
    }

    if (!isVisible()) {
      setVisible (true);
    }
    else {
      bringToFront();
    }
  }

  /**
   * Hiding rather than disposing keeps the singleton and its table intact for the next
   * showThisWindow call.
   */
  private void hideAndPersist() {
    setVisible (false);
    Suppressions.persist();
    if (_menuItem != null) {
      _menuItem.setEnabled (true);
    }
  }

  private JMenuItem _menuItem;
  private JtestUI _jtestUI;
  private SuppressionTableScrollPane _scrollPane;
  private static SuppressionsUI _instance;

  private static void verbose (String msg) {
    Util.verbose ("SuppressionsUI", msg);
  }

  /**
   * The first call builds the window with the JtestUI instance and no menu item, so the menu
   * enable and disable steps do nothing for this window.
   */
  public static SuppressionsUI getInstance() {
    if (_instance == null)
      _instance = new SuppressionsUI (JtestUI.getInstance());
    return _instance;
  }
}
