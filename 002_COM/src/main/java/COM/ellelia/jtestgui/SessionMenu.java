/*
 * Builds the session menu and the Open and Save tool bar buttons for either window. Each action is
 * dispatched on whether the BasicUI is a JtestUI or a JTestAllUI, and any other kind fails the
 * cast. Items and buttons call back into the private newParms, open, save and saveAs through a
 * reference to this menu, so an item and its button share one path. The agentControlled flag is
 * shared state: later setMenuItemsEnabled calls consult it, so New and Open stay off while it is
 * true.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.PSImageButton;
import COM.ellelia.util.browser.FileOpener;
import COM.ellelia.util.browser.ParaFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * The "Session" menu of both windows: New, Open, Open Recent, Save, Save As
 * of the test parameters the window shows (.ctp in the Class Testing UI, .ptp
 * in the Project Testing UI), and Exit.  It also owns the Open and Save
 * buttons of the tool bars.
 */
class SessionMenu extends GMenu {
  private BasicUI _ui;
  private GMenuItem newMI;
  private GMenuItem openMI;
  private GMenu openRecentMenu;
  private GMenuItem saveMI;
  private GMenuItem saveAsMI;
  private GMenuItem exitMI;
  private OpenButton openButton;
  private SaveButton saveButton;
  /**
   * While true, setMenuItemsEnabled keeps New, Open, Open Recent and the Open button off whatever
   * its argument; Save and Save As still follow the argument.
   */
  private boolean agentControlled;

  SessionMenu(BasicUI ui) {
    super("Session");
    setMnemonic('s');
    _ui = ui;
    newMI = new NewMI(this);
    openMI = new OpenMI(this);
    openRecentMenu = ui.getOpenRecentMenu();
    saveMI = new SaveMI(this);
    saveAsMI = new SaveAsMI(this);
    exitMI = new ExitMI(this);
    openButton = new OpenButton(this);
    saveButton = new SaveButton(this);
    add(newMI);
    add(openMI);
    add(openRecentMenu);
    addSeparator();
    add(saveMI);
    add(saveAsMI);
    addSeparator();
    add(exitMI);
  }

  /** Save and Save As need test parameters to save. */
  void setEnabledState(boolean enabled) {
    saveMI.setEnabled(enabled);
    saveAsMI.setEnabled(enabled);
    saveButton.setEnabled(enabled);
  }

  /** All but Exit are disabled while a test runs. */
  void setMenuItemsEnabled(boolean enabled) {
    // Example: with agentControlled true, setMenuItemsEnabled(true) gives open = false, so only
    // Save, Save As and the Save button end up enabled.
    boolean open = enabled && !agentControlled;
    newMI.setEnabled(open);
    openMI.setEnabled(open);
    openRecentMenu.setEnabled(open);
    openButton.setEnabled(open);
    setEnabledState(enabled);
  }

  /** While the Project Testing UI drives the Class Testing UI,
      no other class test parameters can be opened. */
  void setAgentControlled(boolean controlled) {
    // The field must be set before the call below, which reads it. setAgentControlled(true)
    // disables every item, Save included; setAgentControlled(false) enables them all again.
    agentControlled = controlled;
    setMenuItemsEnabled(!controlled);
  }

  PSImageButton getOpenButton() {
    return openButton;
  }

  PSImageButton getSaveButton() {
    return saveButton;
  }

  private void newParms() {
    if (_ui instanceof JtestUI) {
      ((JtestUI)_ui).reset();
    }
    else {
      ((JTestAllUI)_ui).newProject();
    }
  }

  private void open() {
    FileOpener opener;
    if (_ui instanceof JtestUI) {
      opener = new ClassTestOpener(_ui);
    }
    else {
      opener = new ProjectTestOpener(_ui);
    }
    String path = opener.showBrowser();
    // With no path chosen (null), nothing is opened and Open Recent is unchanged.
    if (path == null) {
      return;
    }
    ParmsN parms = JScripts.openParms(path, _ui);
    // Only non-null parameters are added to Open Recent, using the path the parameters report
    // rather than the path browsed.
    if (parms != null) {
      _ui.getOpenRecentMenu().addRecent(parms.getPath());
    }
  }

  private void save() {
    if (_ui instanceof JtestUI) {
      JtestUI jtestUI = (JtestUI)_ui;
      ClassParmsN parms = jtestUI.getClassParmsN();
      // Parameters that are missing or still at their default path have no file of their own, so
      // Save falls back to saveClassAs.
      if (parms == null || parms.isDefaultPath()) {
        jtestUI.saveClassAs();
      }
      else {
        jtestUI.saveScripts();
      }
    }
    else {
      JTestAllUI allUI = (JTestAllUI)_ui;
      // The project side follows the same rule: a default path goes through saveProjectAs.
      if (allUI.getParmsN().isDefaultPath()) {
        allUI.saveProjectAs();
      }
      else {
        allUI.saveProject();
      }
    }
  }

  private void saveAs() {
    if (_ui instanceof JtestUI) {
      ((JtestUI)_ui).saveClassAs();
    }
    else {
      ((JTestAllUI)_ui).saveProjectAs();
    }
  }

  /**
   * Each item class keeps the owning menu only to reach its private action; the menu's UI is the
   * parent passed to GMenuItem.
   */
  private static class NewMI extends GMenuItem {
    private final SessionMenu menu;

    NewMI(SessionMenu menu) {
      super("New", menu._ui);
      setMnemonic('n');
      this.menu = menu;
    }

    protected void action() {
      menu.newParms();
    }
  }

  private static class OpenMI extends GMenuItem {
    private final SessionMenu menu;

    OpenMI(SessionMenu menu) {
      super("Open...", menu._ui);
      setMnemonic('o');
      this.menu = menu;
    }

    protected void action() {
      menu.open();
    }
  }

  private static class SaveMI extends GMenuItem {
    private final SessionMenu menu;

    SaveMI(SessionMenu menu) {
      super(JtestGUIRB.getString("JtestCommon.Save"), menu._ui);
      setMnemonic('s');
      this.menu = menu;
    }

    protected void action() {
      menu.save();
    }
  }

  private static class SaveAsMI extends GMenuItem {
    private final SessionMenu menu;

    SaveAsMI(SessionMenu menu) {
      super(JtestGUIRB.getString("JtestCommon.SaveAs"), menu._ui);
      setMnemonic('a');
      this.menu = menu;
    }

    protected void action() {
      menu.saveAs();
    }
  }

  private static class ExitMI extends GMenuItem {
    private final SessionMenu menu;

    ExitMI(SessionMenu menu) {
      super("Exit", menu._ui);
      setMnemonic('x');
      this.menu = menu;
    }

    protected void action() {
      menu._ui.exit();
    }
  }

  /**
   * Forwards to the same open() as the Open item; setMenuItemsEnabled turns both on and off
   * together.
   */
  private static class OpenButton extends PSImageButton implements ActionListener {
    private final SessionMenu menu;

    OpenButton(SessionMenu menu) {
      super("open.gif", null, null, "disabled_open.gif", "Open", "Open");
      this.menu = menu;
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
      menu.open();
    }
  }

  /**
   * Forwards to the same save() as the Save item; setEnabledState turns both on and off together.
   */
  private static class SaveButton extends PSImageButton implements ActionListener {
    private final SessionMenu menu;

    SaveButton(SessionMenu menu) {
      super("save.gif", null, null, "disabled_save.gif", JtestGUIRB.getString("JtestCommon.Save"), "Save");
      this.menu = menu;
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
      menu.save();
    }
  }

  private static class ClassTestOpener extends FileOpener {
    ClassTestOpener(JFrame frame) {
      super(frame, "Select a Class Test Parameters file  (.ctp)");
      ParaFileFilter fileFilter = new ParaFileFilter("ctp", "Class Tests Parameters");
      setFileFilter(fileFilter);
      addChoosableFileFilter(fileFilter);
      // Only .ctp files are offered: the filter is both the current and the sole choosable one,
      // and the accept-all filter is removed.
      setAcceptAllFileFilterUsed(false);
    }

    /**
     * Browsing starts in ParmsN's default parameters folder.
     */
    protected String defaultCurrentDirectory() {
      return ParmsN.getDefaultDirectory();
    }
  }
}
