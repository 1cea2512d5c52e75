/*
 * Tests one class from start to finish in line mode. run compiles the given source into a
 * temporary folder with the system compiler, then starts main of this same class in a child VM
 * with line-mode arguments; it checks the printed error line and returns the ASCII and HTML
 * reports. main sets the licence flags, passes the arguments to JtestUI.startUp, takes the class
 * parameters LineModeOptions parsed, runs the test to its end, prints "errors: N" and writes both
 * reports. A separate test starts bin/jtest -nogui directly and checks that it ends on its own
 * with status 0.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.JtestOptions;
import COM.ellelia.util.Options;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import junit.framework.TestCase;

/**
 * Testing one class in line mode (-nogui -class_name, -report_ascii, -report_html), behind the
 * licence check: static analysis (the CodeWizard stand-in), dynamic analysis (bin/jtest0) and the
 * reports. Each run is a VM of its own (main below), as bin/jtest is.
 */
public class ClassTestLineModeTest extends TestCase {

  /**
   * Written to draw the three findings checked below: a switch with no default, a class name
   * starting in lower case, and length() called on a String argument that may be null.
   */
  private static final String FAULTY =
      "public class faulty {\n"
    + "  public int kind(int n) {\n"
    + "    switch (n) {\n"
    + "      case 1: return 10;\n"
    + "      case 2: return 20;\n"
    + "    }\n"
    + "    return 0;\n"
    + "  }\n"
    + "  public int length(String s) {\n"
    + "    return s.length();\n"
    + "  }\n"
    + "}\n";

  /**
   * The same two methods, this time with a default branch, a null check and a capitalized class
   * name, so none of the three findings apply.
   */
  private static final String CLEAN =
      "public class Clean {\n"
    + "  public int kind(int n) {\n"
    + "    switch (n) {\n"
    + "      case 1: return 10;\n"
    + "      default: return 0;\n"
    + "    }\n"
    + "  }\n"
    + "  public int length(String s) {\n"
    + "    return s == null ? 0 : s.length();\n"
    + "  }\n"
    + "}\n";

  public void testTheThreeFindingsOfAFaultyClassAreReported() throws Exception {
    // The console count is checked inside run; here both report formats must name each of the
    // three findings.
    String[] reports = run("faulty", FAULTY, "errors: 3");
    for (int i = 0; i < reports.length; i++) {
      assertTrue(reports[i], reports[i].indexOf("PB.PDS") != -1);
      assertTrue(reports[i], reports[i].indexOf("NAMING.NCL") != -1);
      assertTrue(reports[i], reports[i].indexOf("java.lang.NullPointerException") != -1);
    }
  }

  public void testAClassWithoutThemHasNoFindings() throws Exception {
    String[] reports = run("Clean", CLEAN, "errors: 0");
    for (int i = 0; i < reports.length; i++) {
      assertEquals(-1, reports[i].indexOf("PB.PDS"));
      assertEquals(-1, reports[i].indexOf("NAMING.NCL"));
      assertEquals(-1, reports[i].indexOf("NullPointerException"));
    }
  }

  public void testALineModeRunEndsByItselfWithItsStatus() throws Exception {
    File dir = new File(System.getProperty("java.io.tmpdir"));
    Process p = new ProcessBuilder(new String[] {
      System.getProperty("install.root") + "/bin/jtest", "-nogui", "-class_name", "Clean", "-cp", dir.getPath() })
      .directory(dir).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    // waitFor with a timeout answers whether the process ended within 120 seconds; destroyForcibly
    // then stops any process still alive, so a hang does not outlive the test.
    boolean ended = p.waitFor(120, TimeUnit.SECONDS);
    p.destroyForcibly();
    assertTrue("bin/jtest -nogui did not end", ended);
    // exitValue throws if the process is still running, so the assertion on ended has to come
    // first.
    assertEquals(0, p.exitValue());
  }

  /** tests the class in a VM of its own; returns the ASCII and the HTML report */
  private String[] run(String name, String source, String expected) throws Exception {
    File dir = File.createTempFile("classtest", "");
    dir.delete();
    dir.mkdirs();
    write(new File(dir, name + ".java"), source);
    // The system compiler answers 0 on success; -g keeps debug information in the class file.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-g", "-d", dir.getPath(),
                                                             new File(dir, name + ".java").getPath()));
    File ascii = new File(dir, "report.txt"), html = new File(dir, "report.html");
    // Runs main below in a VM of its own, so System.exit and the static licence and UI state stay
    // out of the test VM; stderr is merged into stdout so that one reader drains both.
    Process p = new ProcessBuilder(new String[] {
      System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
      "-Dinstall.root=" + System.getProperty("install.root"),
      "-Djava.library.path=" + System.getProperty("java.library.path"),
      getClass().getName(), "-nogui", "-nologo", "-ctp_new", new File(dir, name + ".ctp").getPath(),
      "-class_name", name, "-cp", dir.getPath(), "-sourcepath", dir.getPath(),
      "-report_ascii", ascii.getPath(), "-report_html", html.getPath() })
      .directory(dir).redirectErrorStream(true).start();
    // The output is read to its end before waitFor, so the child cannot stall on a full pipe; that
    // output is also the message of any failing assertion.
    String out = read(new BufferedReader(new InputStreamReader(p.getInputStream())));
    assertEquals(out, 0, p.waitFor());
    // expected is the line main prints, for example "errors: 3" for the faulty class.
    assertTrue(out, out.indexOf(expected) != -1);
    return new String[] { read(new BufferedReader(new FileReader(ascii))),
                          read(new BufferedReader(new FileReader(html))) };
  }

  /** line mode behind the licence check: Start's work, then the reports asked for */
  public static void main(String[] args) throws Exception {
    // The flags are set in this child VM, because static state from the test VM does not carry
    // over into it.
    JtestLicense._optionStatic = JtestLicense._optionWhiteBox = true;
    JtestLicense._optionBlackBox = JtestLicense._optionDynamic = true;
    JtestUI.startUp(args);
    // The default options object is set after startUp has parsed the arguments and before the
    // JtestUI is built.
    Options.setDefaultOptionsObject(JtestOptions.instance());
    JtestUI ui = new JtestUI(false);
    ui.setClassParmsN(1, (ClassParmsN)LineModeOptions.getParms());
    Jtest jtest = ui.getJtest();
    jtest.startTesting();
    // waitFor is called so that numErrors and the reports see the run once it is over.
    jtest.waitFor();
    JB jb = jtest.getJB();
    System.out.println("errors: " + jb.numErrors());
    // The boolean picks the format: false for the ASCII file and true for the HTML file.
    new ReportCreator(ui, LineModeOptions.getReportAscii(), false).run();
    new ReportCreator(ui, LineModeOptions.getReportHtml(), true).run();
    // System.exit ends the child VM even if threads such as the GUI's are still alive; run expects
    // status 0.
    System.exit(0);
  }

  private static void write(File f, String s) throws Exception {
    FileWriter w = new FileWriter(f);
    w.write(s);
    w.close();
  }

  private static String read(BufferedReader r) throws Exception {
    StringBuffer s = new StringBuffer();
    // Each line gets its '\n' back, so the result ends in a newline unless the input was empty.
    for (String l; (l = r.readLine()) != null;)
      s.append(l).append('\n');
    r.close();
    return s.toString();
  }
}
