/*
 * A frame that hosts the class finder UI inside a collapsable panel, with a toolbar above it and a
 * status panel tied to the finder. While the frame is visible, the menu item that opens it is
 * disabled; hiding the frame enables it again. Closing the window stops the search, persists the
 * finder's state, hides the frame and tells JtestUI. Construction can leave the frame hidden until
 * showWindow is called.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Colors;
import COM.ellelia.util.JCollapsablePanel;
import COM.ellelia.util.JCollapsablePanelsFrame;
import COM.ellelia.util.JStringTitleLabel;
import COM.ellelia.util.JStringTitlePanel;
import COM.ellelia.util.OneStatusPanel;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JMenuItem;

class JFindPrograms
    extends JCollapsablePanelsFrame {
/////////////////////////////////////////////////////////////////////////////

  private JMenuItem menuItem;
  private JtestUI _jtestUI;
  private JCollapsablePanel collapsablePanel;
  private JFindProgramsUI findUI;
  private JStringTitlePanel titlePanel;
  private JStringTitleLabel titleLabel;

  //**************************************************************************
  JFindPrograms(JtestUI jtestUI, JMenuItem menuItem, boolean showOnLater) {
    super("Find Classes", true
          );
    setBackground(Colors.standard);
    this.menuItem = menuItem;
    _jtestUI = jtestUI;

    // The order matters. createComponents builds findUI and the status panel, which
    // layoutComponents (its toolbar reads findUI's buttons) and addStatusPanel then use.
    createComponents();
    layoutComponents();
    addListeners();

    addHelp();
    addStatusPanel(_statusPanel);

    initSize();
    // With showOnLater the caller must call showWindow itself.
    if (!showOnLater) {
      showWindow();
    }
  }
  //**************************************************************************
  private void addHelp() {
    _jtestUI.addContextHelp(titleLabel, HelpText.findClassesToolHelp, this);
  }
  //**************************************************************************
  void showWindow() {
    // JtestUI is prepared before the frame appears.
    _jtestUI.prepareFindPrograms();
    // Disabling the menu item keeps it from being used while the frame is showing; the setVisible
    // override enables it again when the frame is hidden.
    menuItem.setEnabled(false);
    setVisible(true);
    if (!findUI.isVisible()) {
      findUI.setVisible(true);
    }
  }

  //**************************************************************************
  private void createComponents() {
    findUI = new JFindProgramsUI(_jtestUI, this);
    titleLabel = new JStringTitleLabel("Find Classes");
    titlePanel = new JStringTitlePanel(titleLabel);
    collapsablePanel = new JCollapsablePanel(this,
                                             titlePanel,
                                             findUI,
                                             323);

    // _statusPanel is the inherited field that addStatusPanel later adds; it watches findUI's
    // class finder.
    _statusPanel = new OneStatusPanel(findUI.getClassFinder(),
                                      NotionOfWorkingMenu.getType());
  }

  //**************************************************************************
  private void layoutComponents() {
    // The toolbar takes its buttons from findUI, so it must be built after createComponents.
    addToolBar(new JFindProgramsToolBar(this));
    addCP(collapsablePanel, true);
  }

  //**************************************************************************
  private void persist() {
    findUI.persist();
  }

  //**************************************************************************
  // Event handling
//**************************************************************************
  private void addListeners() {

    // persistence
    addWindowListener(new MyWindowListener(this));
  }

  //**************************************************************************
  private static class MyWindowListener
      extends WindowAdapter {
////////////////////////////////////////////////////////////////////////////
    private final JFindPrograms owner;
    private MyWindowListener(JFindPrograms owner) {
      this.owner = owner;
    }
    public void windowClosing(WindowEvent e) {
      // The search is stopped before the finder persists. Hiding the frame through the override
      // also enables the menu item again before JtestUI is told.
      owner.findUI.doStop();
      owner.persist();
      owner.setVisible(false);
      owner._jtestUI.findWindowClosed();
    }
  }
  //**************************************************************************

//**************************************************************************
  public void setWorking(boolean busy) {
    // In no-GUI mode the busy indicator is not changed.
    if (LineModeOptions.isNoGuiMode()) {
      return;
    }
    super.setWorking(busy);
  }
//**************************************************************************
  public void showHelpContents() {
    HelpContentsMenuItem.showHelpContents(this);
  }
//**************************************************************************

  //**************************************************************************
  public void exit() {
    // The frame is brought to the front after JtestUI's exit returns.
    _jtestUI.exit();
    bringToFront();
  }

//**************************************************************************
  public void setVisible(boolean bVisible) {
    // Every hide, including the one made on window close, enables the menu item again.
    if (!bVisible) {
      menuItem.setEnabled(true);
    }
    super.setVisible(bVisible);
  }

  JFindProgramsUI getFindUI() {
    return findUI;
  }
  //**************************************************************************
  protected Rectangle setPersistedBounds() {
    Rectangle bounds = super.setPersistedBounds();
    // With no saved bounds the frame is placed at (50, 50).
    if (bounds == null) {
      setLocation(50, 50);
    }
    return bounds;
  }
  //**************************************************************************
}
