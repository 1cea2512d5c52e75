/*
 * Drives JtestAPI inside the test VM, with DemoIDE answering the IDE's queries. setUp creates one
 * shared API and attaches the IDE during the first test only. The tests then set a class or a
 * search path through the class and project testing UIs and check what the windows reached through
 * Main hold. Because the API and its windows are static, state carries over from one test to the
 * next; the middle test resets the class parameters and clears their dirty flag when it is done.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.in.IDE;
import COM.ellelia.util.JtestLicense;

import java.io.File;

import junit.framework.TestCase;

/**
 * The Jtest API in the IDE's own VM (under Xvfb): setIDE starts the GUI, the
 * IDE sets its class or its project on the testing UIs and shows them.
 */
public class JtestAPITest extends TestCase {

  /**
   * Shared by all tests and built once, because setIDE starts the GUI.
   */
  private static JtestAPI api;
  /**
   * Absolute, so it can be compared with the classpath the project parameters build from it.
   */
  private static final String EXPORT = new File("target/ide-export").getAbsolutePath();

  /** An IDE whose project compiles into EXPORT. */
  static class DemoIDE implements IDE {
    String project;
    String started;
    DemoIDE(String project) { this.project = project; }
    public String getName() { return "Demo IDE"; }
    public String getCurrentClassName() { return "java.util.Vector"; }
    public String getClasspath() { return "/ide/lib.jar"; }
    public String getProjectName() { return project; }
    public String getExportDirectory() { return EXPORT; }
    /**
     * The ID names the subfolder where the project parameters are kept, which is DM in the checks
     * below.
     */
    public String getID() { return "DM"; }
    public void editFile(String fname, int lineNumber) {}
    /**
     * started records the last name a start callback received, so tests can check that a call came
     * back to the IDE.
     */
    public void classStartButtonPushed(String className, String classpath, String projectName) { started = className; }
    public void projectStartButtonPushed(String projectName) { started = projectName; }
    public void toolExits() {}
  }

  protected void setUp() {
    if (api == null) {
      JtestLicense._optionProjectUI = true;
      api = new JtestAPI();
      api.setIDE(new DemoIDE("Demo"));
    }
  }

  public void testTheClassTestingUIShowsTheClassAndClasspathTheIDESet() {
    ClassTestingUI ui = api.getClassTestingUI();
    ui.setClassName("java.util.Vector");
    ui.setClasspath("/demo/classes");
    ui.setVisible(true);

    JtestUI window = Main.getJtestUI();
    assertTrue(ui.isVisible());
    assertEquals("java.util.Vector", window.getClassName());
    assertEquals("/demo/classes", window.getClassParmsN().getClasspath());
    // the class is tested within the IDE's project, whose parameters are kept per IDE and project
    assertTrue(new File(ParmsN.DEFAULT_TESTS_DIR, "DM" + File.separator + "Demo.ptp").exists());
    // The project classpath is the export directory followed by the IDE's classpath, joined with
    // the path separator.
    assertEquals(EXPORT + File.pathSeparator + "/ide/lib.jar", Main.getJTestAllUI().getAgentParms().getClasspath());
  }

  public void testAClassNameGivenAsTheJBuilder2AddInGivesItReachesTheClassTestParameters() {
    JtestUI window = Main.getJtestUI();
    // The class parameters are reset to STATE_NEW with no object before the setters are checked.
    window.setClassParmsN(JtestUI.STATE_NEW, null);
    window.setClassName("demo.Greeter");
    window.setClasspath("/demo/classes");
    assertEquals("demo.Greeter", window.getClassParmsN().getClassName());
    assertEquals("/demo/classes", window.getClassParmsN().getClasspath());
    // The dirty flag set by the setters is cleared before the test ends.
    window.getClassParmsN().setDirty(false);
  }

  public void testTheProjectTestingUIShowsTheSearchPathAndClasspathTheIDESet() {
    ProjectTestingUI ui = api.getProjectTestingUI();
    // setup is called before any of the setters.
    ui.setup();
    ui.setSearchIn(EXPORT);
    ui.setClasspath("/demo/lib.jar");
    ui.setVisible(true);

    AgentParmsN project = Main.getJTestAllUI().getAgentParms();
    assertTrue(ui.isVisible());
    // Showing the project UI leaves the class window hidden.
    assertFalse(Main.getJtestUI().isVisible());
    assertEquals(EXPORT, project.getSearchIn());
    assertEquals("/demo/lib.jar", project.getClasspath());
    // Values set through the API leave the project parameters not dirty.
    assertFalse(project.isDirty());
  }
}
