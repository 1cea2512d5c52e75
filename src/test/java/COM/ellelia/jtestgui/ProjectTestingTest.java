/*
 * Builds a three-class project in a temporary folder and compiles it, then saves project
 * parameters with dynamic analysis off. It starts the program on that .ptp and runs the controls'
 * Runnable on a thread of its own. The test waits for the Run Summary dialog as the sign that the
 * run is over, then checks the class count in the project metrics and the text of a written
 * report. tearDown resets the two static licence flags the test sets, so they do not carry into
 * later tests.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.pla.ProjectLevelMetricsInfoN;
import COM.ellelia.util.JtestLicense;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import junit.framework.TestCase;

/**
 * The Project Testing UI (under Xvfb) tests a project of three classes,
 * starting behind the licence check (the run the Start button's thread
 * runs): the global static analysis finds the globally unused
 * package-private method, the project metrics count the three classes and
 * the project report lists all three.
 */
public class ProjectTestingTest extends TestCase {

  /**
   * Creates parent folders as needed and returns the file for the compiler call.
   */
  private static File write(File dir, String name, String text) throws Exception {
    File f = new File(dir, name);
    f.getParentFile().mkdirs();
    FileWriter w = new FileWriter(f);
    w.write(text);
    w.close();
    return f;
  }

  protected void tearDown() {
    JtestLicense._optionProjectUI = false;
    JtestLicense._optionStatic = false;
  }

  public void testProjectRunGivesGlobalFindingMetricsAndReport() throws Exception {
    JtestLicense._optionProjectUI = true;
    JtestLicense._optionStatic = true;
    File dir = File.createTempFile("project", "");
    dir.delete();
    File src = new File(dir, "src");
    File classes = new File(dir, "classes");
    classes.mkdirs();
    File a = write(src, "p/A.java", "package p;\npublic class A {\n"
      + "  public static void main(String[] args) { System.out.println(new B().twice(new C().one())); }\n}\n");
    File b = write(src, "p/B.java", "package p;\npublic class B {\n"
      + "  public int twice(int x) { return 2 * x; }\n  int unused() { return 0; }\n}\n");
    File c = write(src, "p/C.java", "package p;\npublic class C {\n  public int one() { return 1; }\n}\n");
    // Compiled ahead of the run, because the parameters point their search at the classes folder.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
      "-d", classes.getPath(), a.getPath(), b.getPath(), c.getPath()));

    AgentParmsN ptp = new AgentParmsN();
    ptp.setPath(new File(dir, "three.ptp").getPath());
    ptp.setSearchIn(classes.getPath());
    ptp.setSourcepath(src.getPath());
    ptp.setDynamicEnabled(false);
    // Saved so that main0 can load the parameters by their -ptp path.
    JScripts.save(ptp, null);

    Main.main0(new String[] {"-ptp", ptp.getPath()}, true);
    JTestAllUI ui = Main.getJTestAllUI();
    AgentParmsN parms = ui.getAgentParms();
    assertEquals(ptp.getPath(), parms.getPath());
    Thread run = new Thread(ui.getControlsUI());
    run.start();
    Dialog summary = null;
    // Polls every 500 ms, at most 600 times (about five minutes), for a visible dialog titled Run
    // Summary.
    for (int i = 0; summary == null && i < 600; i++) {
      Thread.sleep(500);
      Window[] windows = Window.getWindows();
      for (int w = 0; w < windows.length; w++)
        if (windows[w] instanceof Dialog && windows[w].isVisible()
            && "Run Summary".equals(((Dialog) windows[w]).getTitle()))
          summary = (Dialog) windows[w];
    }
    assertNotNull("no Run Summary", summary);
    // The dialog is disposed first; join then waits for the run thread to end before its results
    // are read.
    summary.dispose();
    run.join();

    ProjectLevelMetricsInfoN metrics = (ProjectLevelMetricsInfoN)
      parms.getAllProjectMetrics(null, false).getChildAt(0);
    assertEquals(Integer.valueOf(3), metrics.getHashtable().get("PMETRICS.NC"));

    String report = new File(dir, "report.txt").getPath();
    ui.getResultsUI().writeReport(report, false, true, false);
    String text = new String(Files.readAllBytes(new File(report).toPath()));
    assertTrue(text, text.indexOf("Results for \"All Classes\": 3 classes") != -1);
    // B is expected with [1], and A and C with [0]; B holds the one method without a caller.
    assertTrue(text, text.indexOf("[0]  A") != -1 && text.indexOf("[1]  B") != -1 && text.indexOf("[0]  C") != -1);
    assertTrue(text, text.indexOf("[1]  Avoid globally unused package-private methods.  (UPAM-1)") != -1);
  }
}
