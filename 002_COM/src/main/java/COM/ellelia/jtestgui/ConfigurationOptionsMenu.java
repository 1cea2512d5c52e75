/*
 * Configuration options menu holding the editor, tips and report settings. The default results
 * loading submenu appears only in a JTestAllUI window, after a separator. Only the report type
 * choice is persisted, through persist().
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.EditorMI;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.JtestGUIRB;

import javax.swing.JFrame;

class ConfigurationOptionsMenu extends GMenu {
  private EditorMI editorMI;
  private ReportFileMenu reportFileMenu;
  private GMenu tipsMenu; 
  private DefaultResultsLoadingMenu defaultResultsLoadingMenu;
  private ReportTypeMenu reportTypeMenu;
 
  ConfigurationOptionsMenu(JFrame frame) {
    super(JtestGUIRB.getString("UIPreferencesMenu.ConfigurationOptions"));
    setMnemonic('c');
    editorMI = new EditorMI(frame);
    reportFileMenu = new ReportFileMenu();
    if (frame instanceof JTestAllUI) {
      defaultResultsLoadingMenu = new DefaultResultsLoadingMenu();
    }
    tipsMenu = Tips.getMenu();
    add(editorMI);
    add(tipsMenu);

    addSeparator();
    // Kept in a field so that persist() can reach it later.
    add(reportTypeMenu = new ReportTypeMenu(frame));
    if (reportFileMenu != null) {
      add(reportFileMenu);
    }
    if(defaultResultsLoadingMenu != null) {
      addSeparator();
      add(defaultResultsLoadingMenu);
    }
  }
  
  void persist() {
    reportTypeMenu.persist();
  }
}
