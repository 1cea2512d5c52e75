/*
 * Thin facade over a JtestUI: it looks up a class's parameters through JtestAPI before showing
 * that class's name, and it forwards classpath changes unchanged.
 */
package COM.ellelia.jtestgui;

public class ClassTestingUI {
  private JtestUI ui;
  private JtestAPI api;

  ClassTestingUI() {
  }

  ClassTestingUI(JtestUI ui, JtestAPI api) {
    this.ui = ui;
    this.api = api;
  }

  public void setClassName(String className) {
    ClassParmsN cpN = api.getProjectClassParmsN(className);
    ui.setClassParmsN(cpN);
    ui.setClassName(className);
  }

  public void setClasspath(String classpath) {
    ui.setClasspath(classpath);
  }

  public void addClasspath(String classpath) {
    ui.addClasspath(classpath);
  }
  
  /**
   * Showing this window hides the all-classes window if that window is up. The dirty flag is
   * cleared on every call, so opening or closing the window does not count as an edit.
   */
  public void setVisible(boolean show) {
    JTestAllUI allUI = Main.getJTestAllUI();
    if (show && allUI != null && allUI.isVisible()) {
      allUI.setVisible(false);
    }
    ui.setVisible(show);
    ui.getClassParmsN().setDirty(false);
  }
  
  public boolean isVisible() {
    return Main.getJtestUI().isVisible(); 
  }

}
