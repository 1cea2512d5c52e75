package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;

import javax.swing.AbstractButton;

/**
 * The "Test" menu of both windows: Start, Stop and (Project Testing UI) Pause.
 * Each item does what the matching button of the window's controls does; the
 * buttons keep the items enabled as they are themselves.
 */
class TestMenu extends GMenu {
  private BasicUI _ui;
  private JControlsUI _controlsUI;
  private GMenuItem startMI;
  private GMenuItem stopMI;
  private GMenuItem pauseMI;

  /**
   * @param controlsUI the controls of the Class Testing UI,
   *        null for the Project Testing UI
   */
  TestMenu(BasicUI ui, JControlsUI controlsUI) {
    super("Test");
    setMnemonic('t');
    _ui = ui;
    _controlsUI = controlsUI;
    startMI = new ButtonMI(this, "Start", 's', START);
    stopMI = new ButtonMI(this, "Stop", 'o', STOP);
    add(startMI);
    add(stopMI);
    if (controlsUI == null) {
      pauseMI = new ButtonMI(this, "Pause", 'p', PAUSE);
      add(pauseMI);
    }
  }

  GMenuItem getStartMI() {
    return startMI;
  }

  GMenuItem getStopMI() {
    return stopMI;
  }

  /** @return null in the Class Testing UI, which cannot pause */
  GMenuItem getPauseMI() {
    return pauseMI;
  }

  private static final int START = 0;
  private static final int STOP = 1;
  private static final int PAUSE = 2;

  private AbstractButton getButton(int which) {
    if (_controlsUI != null) {
      return (which == START) ? (AbstractButton)_controlsUI.getStartButton()
        : (AbstractButton)_controlsUI.getStopButton();
    }
    JTestAllControlsUI controls = ((JTestAllUI)_ui).getControlsUI();
    switch (which) {
      case START:
        return controls.getStartButton();
      case STOP:
        return controls.getStopButton();
      default:
        return controls.getPauseButton();
    }
  }

  private static class ButtonMI extends GMenuItem {
    private final TestMenu menu;
    private final int which;

    ButtonMI(TestMenu menu, String label, char mnemonic, int which) {
      super(label, menu._ui);
      setMnemonic(mnemonic);
      this.menu = menu;
      this.which = which;
    }

    protected void action() {
      menu.getButton(which).doClick();
    }
  }
}
