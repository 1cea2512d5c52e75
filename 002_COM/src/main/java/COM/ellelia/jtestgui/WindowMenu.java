package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;

/**
 * The "Window" menu of both windows: switches between the Class Testing UI
 * and the Project Testing UI.
 */
class WindowMenu extends GMenu {

  WindowMenu(BasicUI ui) {
    super("Window");
    setMnemonic('w');
    add(new ClassTestingMI(ui));
    add(new ProjectTestingMI(ui));
  }

  private static class ClassTestingMI extends GMenuItem {
    ClassTestingMI(BasicUI ui) {
      super("Class Testing UI", ui);
      setMnemonic('c');
    }

    protected void action() {
      Main.bringJtestToFront();
    }
  }

  private static class ProjectTestingMI extends GMenuItem {
    ProjectTestingMI(BasicUI ui) {
      super("Project Testing UI", ui);
      setMnemonic('p');
    }

    protected void action() {
      Main.getJtestUI().showProjectTesting();
    }
  }
}
