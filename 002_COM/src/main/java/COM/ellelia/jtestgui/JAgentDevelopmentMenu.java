/*
 * Builds a "Development" menu with two items. "Misc" prints a setAge(-1) trace to standard output,
 * and "Show Memory Usage" calls Util.showMemoryUsage. It also builds an image button that is not
 * added to the menu but is handed out through getAgentTestButton. Clicking that button fetches the
 * parent frame's agent parameters and shows their tree on a new thread, or shows an error dialog
 * when there are none. Each nested item or button keeps a back reference to the menu.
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

class JAgentDevelopmentMenu
  extends GMenu
{

  /**
   * Creates new menu with a specified parent frame.
   */
  public JAgentDevelopmentMenu(JTestAllUI parent)
  {
    super("Development"); // fix me!! needs localization!
    setMnemonic('d');
    _parent = parent;
    // The items are built after _parent is assigned because their constructors read dev._parent as
    // the owner frame.
    miscMI = new MiscMI(this);
    showMemoryUsageMI = new ShowMemoryUsageMI(this);
    editAgentTestButton = new EditAgentTestButton(this);
    add(miscMI);
    add(showMemoryUsageMI);
  }

  /**
   * Only writes the age to standard output; it has no other effect.
   */
  public static void setAge(int age)
  {
    System.out.println("setAge (" + age + ")");
  }

  PSImageButton getAgentTestButton()
  {
    return editAgentTestButton;
  }

  private void startAgentTest()
  {
    final AgentParmsN n = _parent.getAgentParms();
    // With no agent parameters there is nothing to show, so an error dialog is shown and no thread
    // is started.
    if (n == null)
    {
      new ErrorMsgDialog(_parent, "NYI: project is null"); //fix me!! localization
      return;
    }
    // showTree runs on a separate thread, so the caller, such as the button's action handler,
    // returns at once.
    new Thread()
    {
      public void run()
      {
        n.showTree();
      }

    }
    .start();
  }

  /**
   * Static entry point through which the button's actionPerformed starts the agent test on its
   * menu.
   */
  static void runAgentTest(JAgentDevelopmentMenu dev)
  {
    dev.startAgentTest();
  }

  private static class ShowMemoryUsageMI
    extends GMenuItem
  {
    ShowMemoryUsageMI(JAgentDevelopmentMenu dev)
    {
      super("Show Memory Usage", dev._parent); // fix me!! needs localization!
      this.dev = dev;
    }

    protected void action()
    {
      Util.showMemoryUsage();
    }

    private final JAgentDevelopmentMenu dev;
  }

  private static class MiscMI
    extends GMenuItem
  {
    MiscMI(JAgentDevelopmentMenu dev)
    {
      super("Misc", dev._parent); // fix me!! needs localization!
      this.dev = dev;
    }

    protected void action()
    {
      JAgentDevelopmentMenu.setAge(-1);
    }

    private final JAgentDevelopmentMenu dev;
  }

  private static class EditAgentTestButton
    extends PSImageButton
    implements ActionListener
  {
    EditAgentTestButton(JAgentDevelopmentMenu dev)
    {
      // Arguments are the enabled icon, two null images, the disabled icon, the localized tooltip
      // text and the "Project" label.
      super(
        "edittest.gif",
        null,
        null,
        "disabled_local_parameters.gif",
        JtestGUIRB.getString("JAgentDevelopmentMenu.ProjectTestParameters"),
        //fix me!! localization
        "Project");
      this.dev = dev;
      addActionListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
      runAgentTest(dev);
    }

    private final JAgentDevelopmentMenu dev;

    protected String[] getHelp()
    {
      return
        new String []
        {
          "Allows viewing and editing all the",
          "parameters for this test."
        };
    }
  }

  private MiscMI miscMI;
  private ShowMemoryUsageMI showMemoryUsageMI;
  private EditAgentTestButton editAgentTestButton;
  private JTestAllUI _parent;
}
