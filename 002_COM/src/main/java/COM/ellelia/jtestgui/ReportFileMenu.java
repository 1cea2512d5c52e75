package COM.ellelia.jtestgui;

import COM.ellelia.util.GCheckBoxMenuItem;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.JBC;

/**
 * Configuration Options -> "Report File": what the report of a class holds.
 * "Show All Classes Accessed" tells Jtest to show the annotated source of
 * each class accessed by the class under test, not only its own.
 */
class ReportFileMenu extends GMenu {

  ReportFileMenu() {
    super("Report File");
    setMnemonic('f');
    add(new ShowAllClassesAccessedMI());
  }

  private static class ShowAllClassesAccessedMI extends GCheckBoxMenuItem {
    ShowAllClassesAccessedMI() {
      super("Show All Classes Accessed", JBC.showAllClassesAccessed());
      setMnemonic('s');
    }

    protected void action() {
      JBC.setShowAllClassesAccessed(isSelected());
    }
  }
}
