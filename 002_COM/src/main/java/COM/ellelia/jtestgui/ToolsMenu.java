/*
 * Builds a Tools menu whose Find Classes item opens one shared finder window, and whose
 * integration items each run an integrator for a fixed version. IntegrateMI's boolean picks which
 * of the two integrator classes runs, and its version string is passed to that class.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.in.JBuilder.IntegrateJB_Jtest;
import COM.ellelia.in.VisualAge.IntegrateJtest;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;

/**
 * The "Tools" menu of both windows: Find Classes, and the integration of
 * Jtest in the IDEs (VisualAge for Java, JBuilder).
 */
class ToolsMenu extends GMenu {
  private BasicUI _ui;
  private JFindPrograms findPrograms;

  ToolsMenu(BasicUI ui) {
    super("Tools");
    setMnemonic('l');
    _ui = ui;
    add(new FindClassesMI(this));
    addSeparator();
    GMenu visualAgeMenu = new GMenu("Integrate with VisualAge for Java");
    // The label is shown only in the menu; the version string is the value the integrator
    // receives.
    visualAgeMenu.add(new IntegrateMI(this, "VisualAge for Java 3.5", false, "3.5"));
    visualAgeMenu.add(new IntegrateMI(this, "VisualAge for Java 3.53", false, "3.53"));
    visualAgeMenu.add(new IntegrateMI(this, "VisualAge for Java 4.0", false, "4.0"));
    add(visualAgeMenu);
    GMenu jBuilderMenu = new GMenu("Integrate with JBuilder");
    jBuilderMenu.add(new IntegrateMI(this, "JBuilder 4", true, "4.0"));
    jBuilderMenu.add(new IntegrateMI(this, "JBuilder 5", true, "5.0"));
    add(jBuilderMenu);
  }

  private void findClasses(GMenuItem item) {
    // The finder is created on first use, owned by the UI from Main and tied to the clicked item.
    // After that the same instance is only shown again.
    if (findPrograms == null) {
      findPrograms = new JFindPrograms(Main.getJtestUI(), item, false);
    }
    else {
      findPrograms.showWindow();
    }
  }

  private static class FindClassesMI extends GMenuItem {
    private final ToolsMenu menu;

    FindClassesMI(ToolsMenu menu) {
      super("Find Classes", menu._ui);
      setMnemonic('f');
      this.menu = menu;
    }

    protected void action() {
      menu.findClasses(this);
    }
  }

  private static class IntegrateMI extends GMenuItem {
    private final boolean jBuilder;
    private final String version;

    /**
     * Unlike FindClassesMI, it keeps no menu reference; the menu only supplies the parent UI.
     */
    IntegrateMI(ToolsMenu menu, String label, boolean jBuilder, String version) {
      super(label, menu._ui);
      this.jBuilder = jBuilder;
      this.version = version;
    }

    protected void action() {
      // true builds an IntegrateJB_Jtest and false an IntegrateJtest, a new integrator for each
      // click, parented to this item's frame.
      if (jBuilder) {
        new IntegrateJB_Jtest(getParentFrame(), version).integrate();
      }
      else {
        new IntegrateJtest(getParentFrame(), version).integrate();
      }
    }
  }
}
