/*
 * Manual driver for the class-testing window. main connects through RemoteJtestAPI, attaches a
 * stub IDE, and opens the window for the class name from the first argument or a default. The stub
 * IDE answers queries with fixed values and prints its callbacks to standard output.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.in.IDE;
import COM.ellelia.util.UThread;

/**
 * Invoke the API.
 */
public class TestAPI {
  private static void showClassTestingUI (JtestAPI jtestAPI, IDE ide) {
    String cn = ide.getCurrentClassName();
    ClassTestingUI ctUI = jtestAPI.getClassTestingUI();
    ctUI.setClassName (cn);
    ctUI.setVisible (true);
  }

  /**
   * Reads or creates the agent parameters and gives them to the project-testing window before
   * showing it.
   */
  private static void showProjectTestingUI (JtestAPI jtestAPI, IDE ide) {
    AgentParmsN apN = jtestAPI.readOrCreateAgentParmsN();
    ProjectTestingUI ptUI = jtestAPI.getProjectTestingUI();
    ptUI.setAgentParms (apN);
    ptUI.setVisible (true);
  }

  public static void main (String argv[]) {
    // The first argument replaces the default in _cn, which DummyIDE.getCurrentClassName returns.
    if (argv.length > 0)
      _cn = argv[0];
    DummyIDE ide = new DummyIDE();
    JtestAPI jtestAPI = RemoteJtestAPI.connectTo();
    jtestAPI.setIDE (ide);
    showClassTestingUI (jtestAPI, ide);
  }

  static class DummyIDE implements IDE {
    public String getName() { return "Dummy IDE"; }

    public void toolExits() {
      System.out.println ("DummyIDE: toolExits");
      // System.exit runs on a separate thread after a one-second pause, so toolExits returns to
      // its caller first.
      new Thread() {
	public void run() {
          UThread.sleep (1000);
	  System.exit (0);
	}
      }.start();
      System.out.println ("DummyIDE: toolExits: returns");
    }

    public String getCurrentClassName() { return _cn; };

    // NYI method
    public String getClasspath() { return "$HOME\\dv\\gui"; }
    // NYI method
    public String getProjectName() { return "JtestguiTestProject"; }
    // NYI method
    public String getExportDirectory() { return ""; }
    // NYI method
    public String getID() { return ""; };
    // NYI method
    public void editFile (String path, int lineNumber) {
      System.out.println ("NYI: editFile (\"" + path + "\", " + lineNumber + ")");
    }

    public void classStartButtonPushed (String className, String dummy1, String dummy2) {
      System.out.println ("startButtonPushed: " + className);
    }

    public void projectStartButtonPushed (String projectPath) {
      System.out.println ("startButtonPushed: " + projectPath);
    }
  }

  private static String _cn = "COM.ellelia.jtestgui.Main";
}
