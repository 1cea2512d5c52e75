/*
 * Builds the View menu for either window and runs its items. The constructor picks one of two item
 * sets by whether controlsUI is null. It keeps the items other code needs in fields, and those
 * fields stay null in the other window. Each item is an MI tagged with an action code. MI.action
 * handles the global parameters the same way everywhere, dispatches to the project window when the
 * parent is a JTestAllUI, and otherwise works on the class window through its ClassParmsN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Editor;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;

import javax.swing.JMenuItem;

/**
 * The "View" menu of both windows.
 * Class Testing UI: Class and Global Test Parameters, the source of the class
 * under test, its test cases, its report and its results folder.
 * Project Testing UI: Project and Global Test Parameters, the project report
 * and the project metrics.
 */
class ViewMenu extends GMenu {
  private BasicUI _ui;
  private JControlsUI _controlsUI;
  private MI ctpMI;
  private GMenu sourceMenu;
  private MI testClassesMI;
  private GMenu reportMenu;
  private JResults jResults;
  private MI viewReportMI;
  private MI metricsMI;

  /**
   * @param controlsUI the controls of the Class Testing UI,
   *        null for the Project Testing UI
   */
  ViewMenu(BasicUI ui, JControlsUI controlsUI) {
    super(JtestGUIRB.getString("JtestCommon.View"));
    setMnemonic('v');
    _ui = ui;
    _controlsUI = controlsUI;
    // A non-null controlsUI means the Class Testing UI; only this branch sets ctpMI, sourceMenu,
    // testClassesMI, reportMenu and jResults.
    if (controlsUI != null) {
      ctpMI = new MI("Class Test Parameters", ui, MI.PARAMETERS);
      add(ctpMI);
      add(new MI("Global Test Parameters", ui, MI.GLOBAL_PARAMETERS));
      addSeparator();
      sourceMenu = new GMenu("Source");
      sourceMenu.add(new MI(JtestGUIRB.getString("JtestCommon.ViewSource"), ui, MI.VIEW_SOURCE));
      sourceMenu.add(new MI(JtestGUIRB.getString("JtestCommon.EditSource"), ui, MI.EDIT_SOURCE));
      add(sourceMenu);
      testClassesMI = new MI("Test Cases", ui, MI.TEST_CASES);
      add(testClassesMI);
      addSeparator();
      reportMenu = new GMenu("Report");
      reportMenu.add(new MI(JtestGUIRB.getString("JtestCommon.ViewReport"), ui, MI.VIEW_REPORT));
      reportMenu.add(new MI(JtestGUIRB.getString("JControlsUI.PrintASCIIReport"), ui, MI.PRINT_REPORT));
      add(reportMenu);
      // The Class Testing UI must be given a JtestUI here, or this cast throws ClassCastException.
      jResults = new JResults((JtestUI)ui);
      add(jResults);
    }
    else {
      // Project Testing UI: only viewReportMI and metricsMI are kept, so the class-window getters
      // return null here.
      add(new MI("Project Test Parameters", ui, MI.PARAMETERS));
      add(new MI("Global Test Parameters", ui, MI.GLOBAL_PARAMETERS));
      addSeparator();
      viewReportMI = new MI(JtestGUIRB.getString("JtestCommon.ViewReport"), ui, MI.VIEW_REPORT);
      add(viewReportMI);
      metricsMI = new MI(JtestGUIRB.getString("JtestCommon.ViewProjectMetrics"), ui, MI.METRICS);
      add(metricsMI);
    }
  }

  JMenuItem getCTP_MI() {
    return ctpMI;
  }

  /**
   * Null-guarded because the Project Testing UI has no source menu; the call then does nothing.
   */
  void setSourceMenuEnabled(boolean enabled) {
    if (sourceMenu != null) {
      sourceMenu.setEnabled(enabled);
    }
  }

  void setViewTestClassesEnabled(boolean enabled) {
    if (testClassesMI != null) {
      testClassesMI.setEnabled(enabled);
    }
  }

  JMenuItem getTestCasesMI() {
    return testClassesMI;
  }

  GMenu getReportMenu() {
    return reportMenu;
  }

  JResults getJResults() {
    return jResults;
  }

  JMenuItem getViewReportMI() {
    return viewReportMI;
  }

  JMenuItem getMetricsMI() {
    return metricsMI;
  }

  /**
   * An item of the View menu; the window is repainted after its action.
   */
  static class MI extends GMenuItem {
    static final int PARAMETERS = 0;
    static final int GLOBAL_PARAMETERS = 1;
    static final int VIEW_SOURCE = 2;
    static final int EDIT_SOURCE = 3;
    static final int TEST_CASES = 4;
    static final int VIEW_REPORT = 5;
    static final int PRINT_REPORT = 6;
    static final int METRICS = 7;
    static final int RESULTS = 8;

    final BasicUI _parent;
    private final int _what;

    /**
     * The action code picks the branch taken in action(), and parent decides between the project
     * and class dispatch.
     */
    MI(String label, BasicUI parent, int what) {
      super(label, parent);
      _parent = parent;
      _what = what;
      addAnotherActionListener(new ViewMenuClosure(this));
    }

    protected void action() {
      // Global parameters are handled first because they are the same for both windows and need no
      // parent-specific state.
      if (_what == GLOBAL_PARAMETERS) {
        GlobalParmsN.getInstance().showTree();
        return;
      }
      // Project window: only PARAMETERS, VIEW_REPORT and METRICS act; any other code does nothing.
      if (_parent instanceof JTestAllUI) {
        JTestAllUI allUI = (JTestAllUI)_parent;
        switch (_what) {
          case PARAMETERS:
            allUI.getAgentParms().showTree();
            break;
          case VIEW_REPORT:
            allUI.getResultsUI().getReportButton().doClick();
            break;
          case METRICS:
            allUI.activateShowProjectMetricsButton();
            break;
          default:
        }
        return;
      }
      JtestUI jtestUI = (JtestUI)_parent;
      // RESULTS treats this item as a JResults, so that code belongs only on the JResults item.
      if (_what == RESULTS) {
        ((JResults)this).showResults();
        return;
      }
      ClassParmsN cpN = jtestUI.getClassParmsNWithErrors();
      // No ClassParmsN means there is no class to act on; every remaining code then does nothing.
      if (cpN == null) {
        return;
      }
      switch (_what) {
        case PARAMETERS:
          cpN.showTree(true);
          break;
        case VIEW_SOURCE:
        case EDIT_SOURCE:
          String path = cpN.getAbsolutePathToJava(true, jtestUI);
          // A null path leaves both source actions without effect.
          if (path == null) {
            break;
          }
          if (_what == VIEW_SOURCE) {
            JtestUI.getSourceWin().setSourceFile(path);
            JtestUI.getSourceWin().showThisWindow();
          }
          else {
            Editor.showEditor(jtestUI, path);
          }
          break;
        case TEST_CASES:
          // Test cases are shown by clicking the ClassParmsN's own menu item, so both routes share
          // one handler.
          cpN.getViewTestCasesMI().doClick();
          break;
        case VIEW_REPORT:
          JtestUI.controlsOf(jtestUI).pushReport();
          break;
        case PRINT_REPORT:
          new PrintReport(jtestUI, null);
          break;
        default:
      }
    }
  }
}
