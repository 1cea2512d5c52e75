/*
 * Builds the Development menu and its tool bar buttons around one JtestUI window. The constructor
 * creates two menu items and four buttons. Only the menu items are added to the menu; the buttons
 * reach tool bars through the getters. The class edit item and button both end in editClassTest,
 * which needs the window to hold class test parameters. The other buttons read the window's
 * ClassParmsN or GlobalParmsN.getInstance when pressed, so they follow whatever class the window
 * holds at that moment.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ErrorMsgDialog;
import COM.ellelia.util.GMenu;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.PSImageButton;
import COM.ellelia.util.Util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Development" menu of the Class Testing UI (its project-mode sibling
 * is JAgentDevelopmentMenu).  It owns the tool bar buttons that open the
 * Class and Global Test Parameters, the test cases and the metrics of the
 * class, and the Project Testing UI.
 */
class DevelopmentMenu
  extends GMenu
{

  DevelopmentMenu(JtestUI parent)
  {
    super("Development"); // fix me!! needs localization!
    setMnemonic('d');
    // This must be set before the items below are built, because their constructors pass
    // dev._parent to GMenuItem.
    _parent = parent;
    editClassTestMI = new EditClassTestMI(this);
    showMemoryUsageMI = new ShowMemoryUsageMI(this);
    testCodeButton = new TestCodeButton(this);
    classMetricsButton = new ClassMetricsButton(this);
    testCasesButton = new TestCasesButton(this);
    projectButton = new ProjectTestingButton(this);
    add(editClassTestMI);
    add(showMemoryUsageMI);
  }

  /** the button that opens the Class Test Parameters */
  TestCodeButton getButton()
  {
    return testCodeButton;
  }

  /** the menu item that opens the Class Test Parameters */
  GMenuItem getMenuItem()
  {
    return editClassTestMI;
  }

  ShowMetricsButton getClassMetricsItem()
  {
    return classMetricsButton;
  }

  PSImageButton getTestCasesButton()
  {
    return testCasesButton;
  }

  /** a button of its own for each tool bar */
  PSImageButton getGlobalButton()
  {
    // Nothing is kept in a field, so a caller that needs the same button again must hold on to it.
    return new GlobalTestButton(this);
  }

  PSImageButton getProjectButton()
  {
    return projectButton;
  }

  private void editClassTest()
  {
    // The parameters are read at each call, so those of the class entered now are used. Null means
    // no class has been entered yet.
    final ClassParmsN n = _parent.getClassParmsN();
    if (n == null)
    {
      new ErrorMsgDialog(_parent, "Enter the class to test first");
      return;
    }
    // showTree(true) runs on a fresh thread, so the menu or button action returns before the tree
    // is shown and the caller's thread is not held by it.
    new Thread()
    {
      public void run()
      {
        n.showTree(true);
      }
    }
    .start();
  }

  private static class EditClassTestMI
    extends GMenuItem
  {
    EditClassTestMI(DevelopmentMenu dev)
    {
      super(JtestGUIRB.getString("AgentParmsN.Edit_Class_Test_Parameters"), dev._parent);
      this.dev = dev;
    }

    protected void action()
    {
      dev.editClassTest();
    }

    private final DevelopmentMenu dev;
  }

  private static class ShowMemoryUsageMI
    extends GMenuItem
  {
    ShowMemoryUsageMI(DevelopmentMenu dev)
    {
      // Unlike EditClassTestMI, it keeps no reference to the menu; its action only calls
      // Util.showMemoryUsage.
      super("Show Memory Usage", dev._parent); // fix me!! needs localization!
    }

    protected void action()
    {
      Util.showMemoryUsage();
    }
  }

  static class TestCodeButton
    extends PSImageButton
    implements ActionListener
  {
    TestCodeButton(DevelopmentMenu dev)
    {
      super(
        "edittest.gif",
        null,
        null,
        "disabled_local_parameters.gif",
        JtestGUIRB.getString("AgentParmsN.Edit_Class_Test_Parameters"),
        "Class");
      this.dev = dev;
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
      dev.editClassTest();
    }

    private final DevelopmentMenu dev;

    protected String[] getHelp()
    {
      return
        new String []
        {
          "Allows viewing and editing all the",
          "parameters for testing this class."
        };
    }
  }

  private static class ClassMetricsButton
    extends ShowMetricsButton
  {
    ClassMetricsButton(DevelopmentMenu dev)
    {
      super("View Class Metrics");
      this.dev = dev;
    }

    public void actionPerformed(ActionEvent e)
    {
      ClassParmsN cpN = dev._parent.getClassParmsN();
      // Without class test parameters the button does nothing and shows no message, unlike
      // editClassTest.
      if (cpN != null)
      {
        MetricsUI.show(cpN, this);
      }
    }

    private final DevelopmentMenu dev;
  }

  private static class TestCasesButton
    extends PSImageButton
    implements ActionListener
  {
    TestCasesButton(DevelopmentMenu dev)
    {
      super("testcases.gif", null, null, "disabled_testcases.gif",
        JtestGUIRB.getString("JtestCommon.ViewTestCase"), "Test Cases");
      this.dev = dev;
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
      ClassParmsN cpN = dev._parent.getClassParmsN();
      if (cpN != null)
      {
        // Clicks the ClassParmsN's own view-test-cases menu item so that item's action runs; none
        // of its work is repeated here.
        cpN.getViewTestCasesMI().doClick();
      }
    }

    private final DevelopmentMenu dev;
  }

  private static class GlobalTestButton
    extends PSImageButton
    implements ActionListener
  {
    GlobalTestButton(DevelopmentMenu dev)
    {
      super("globaltest.gif", null, null, "disabled_globaltest.gif",
        JtestGUIRB.getString("JtestCommon.GlobalTestParameters"), "Global");
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
      // The global parameters tree is shown on a new thread, as in editClassTest. This button
      // keeps no DevelopmentMenu and depends only on GlobalParmsN.getInstance.
      new Thread()
      {
        public void run()
        {
          GlobalParmsN.getInstance().showTree();
        }
      }
      .start();
    }
  }

  private static class ProjectTestingButton
    extends PSImageButton
    implements ActionListener
  {
    ProjectTestingButton(DevelopmentMenu dev)
    {
      super("agent.gif", null, null, "disabled_project_testing_ui.gif",
        "Project Testing UI", "Project");
      this.dev = dev;
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
      // Switches to the Project Testing UI through the owning window.
      dev._parent.showProjectTesting();
    }

    private final DevelopmentMenu dev;
  }

  private EditClassTestMI editClassTestMI;
  private ShowMemoryUsageMI showMemoryUsageMI;
  private TestCodeButton testCodeButton;
  private ClassMetricsButton classMetricsButton;
  private TestCasesButton testCasesButton;
  private ProjectTestingButton projectButton;
  private JtestUI _parent;
}
