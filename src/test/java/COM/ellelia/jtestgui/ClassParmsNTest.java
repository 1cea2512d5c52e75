/*
 * Exercises ClassParmsN, the per-class test parameters. The tests write them to a .ctp and read
 * them back through JScripts, keep the engine's reference test cases in the same file, find a
 * source through a folder added to the source path, run checkMe on class-initialization code and
 * count the active rules after a rule is switched off. setUp sets the static and dynamic licence
 * flags and gives each test a fresh temporary folder. make points a ClassParmsN at the location
 * junit was loaded from, with its path set to T.ctp in that folder.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.RuleN;
import COM.ellelia.util.JB;
import COM.ellelia.util.JBTestCases;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectVisitor;

import java.io.File;

import junit.framework.TestCase;

/**
 * Class test parameters: a .ctp round trip, the reference test cases kept in
 * the .ctp, a source folder added to the Source Path, a parameter error
 * reported by checkMe, and the active-rule counts following the rules
 * switched off.
 */
public class ClassParmsNTest extends TestCase {

  /**
   * Scratch folder for one test; it holds T.ctp and, for the engine run, the results folder.
   */
  private File dir;

  protected void setUp() throws Exception {
    JtestLicense._optionStatic = true;
    JtestLicense._optionDynamic = true;
    // createTempFile only reserves a unique name; deleting the file and making a folder of that
    // name turns it into a scratch directory.
    dir = File.createTempFile("ctp", "");
    dir.delete();
    dir.mkdirs();
  }

  private ClassParmsN make(String className) {
    // The classpath is the location TestCase was loaded from, so junit.framework.Assert can be
    // found there by getClassFile.
    String cp = new File(TestCase.class.getProtectionDomain()
                         .getCodeSource().getLocation().getPath()).getPath();
    ClassParmsN cpN = new ClassParmsN(className, "class", 5, cp);
    cpN.setPath(new File(dir, "T.ctp").getPath());
    return cpN;
  }

  /** runs the engine (bin/jtest0) on a test class; answers the classes folder */
  static String runEngine(File results, String className) throws Exception {
    // Starts jtest0.Jtest0 in a child VM with this VM's classpath, install.root and library path,
    // with -results set to the given folder and -cp set to where sample.Counter was loaded from;
    // inheritIO puts the engine's output in the test log.
    String classes = new File(sample.Counter.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getPath();
    Process p = new ProcessBuilder(new String[] {
      System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
      "-Dinstall.root=" + System.getProperty("install.root"),
      "-Djava.library.path=" + System.getProperty("java.library.path"),
      "jtest0.Jtest0", "-module", "-results", results.getPath(), "-cp", classes, className })
      .inheritIO().start();
    // Blocks until the engine exits; any non-zero status fails the calling test.
    assertEquals(0, p.waitFor());
    return classes;
  }

  private static RuleN firstRule(ClassParmsN cpN) {
    // One-element array, so the anonymous visitor can hand back a result through a captured final
    // local.
    final RuleN[] found = new RuleN[1];
    cpN.getRulesParametersN().getBuiltinRulesN().apply(new TreeObjectVisitor() {
      public void visit(TreeObject o) {
        // The null check keeps the first active rule met in visit order and ignores all later
        // ones.
        if (found[0] == null && o instanceof RuleN && ((RuleN) o).isActive())
          found[0] = (RuleN) o;
      }
    });
    // Callers switch this rule off, so there must be at least one active rule to begin with.
    assertNotNull(found[0]);
    return found[0];
  }

  public void testCtpRoundTrip() {
    ClassParmsN cpN = make("junit.framework.Assert");
    assertNotNull(cpN.getClassFile());
    cpN.setClasspath("/some/lib.jar");
    RuleN ruleN = firstRule(cpN);
    String ruleId = ruleN.getRule().getId();
    ruleN.setActive(false);
    // The test expects persist to answer null before it reads the .ctp back by its path.
    assertNull(cpN.persist());

    ClassParmsN back = (ClassParmsN) JScripts.readParmsN(cpN.getPath());
    assertNotNull(back);
    assertEquals("junit.framework.Assert", back.getClassName());
    assertEquals(cpN.getCp(), back.getCp());
    assertEquals("/some/lib.jar", back.getClasspath());
    // The rule switched off before persisting must still be off after the read, so rule states
    // travel in the .ctp.
    assertFalse(back.isRuleActive(ruleId));
  }

  public void testReferenceTestCasesAreKeptWithTheParameters() throws Exception {
    // the test cases of a run of the engine (bin/jtest0) on a class
    String classes = runEngine(dir, "sample.Counter");
    // readRunCases reads from the folder set by setFlagResults, so the flag is set only around
    // that read and cleared right after it.
    JB.setFlagResults(dir.getPath());
    JBTestCases cases = JBTestCases.readRunCases("sample.Counter", null);
    JB.setFlagResults(null);
    assertTrue(cases.numElements() > 0);

    ClassParmsN cpN = new ClassParmsN("sample.Counter", "class", 5, classes);
    cpN.setPath(new File(dir, "T.ctp").getPath());
    assertNull(cpN.persist());
    // The cases go in through JBRegressionTestCasesP and the parameters are persisted again, so
    // one .ctp then holds both the class name and the cases.
    JBRegressionTestCasesP testCasesP = new JBRegressionTestCasesP(cpN);
    testCasesP.update(cases);
    testCasesP.persist();
    assertNull(cpN.persist());

    assertEquals("sample.Counter", ((ClassParmsN) JScripts.readParmsN(cpN.getPath())).getClassName());
    JBTestCases back = JBTestCases.readFile(cpN.getPath(), true);
    assertEquals(cases.numElements(), back.numElements());
    assertEquals(cases.elementAt(0).getCallingSequence(), back.elementAt(0).getCallingSequence());

    // deleteReferenceCases removes only the cases: the class name still reads back, while readFile
    // finds no cases and answers null.
    cpN.deleteReferenceCases();
    assertEquals("sample.Counter", ((ClassParmsN) JScripts.readParmsN(cpN.getPath())).getClassName());
    assertNull(JBTestCases.readFile(cpN.getPath(), true));
  }

  public void testASourceFolderAddedToTheSourcePathIsSearchedAtOnce() throws Exception {
    String classes = new File(sample.Counter.class.getProtectionDomain().getCodeSource().getLocation().getPath()).getPath();
    ClassParmsN cpN = new ClassParmsN("sample.Counter", "class", 5, classes);
    cpN.setSourcepath(dir.getPath());
    // With no Counter.java anywhere on the source path yet, the lookup answers null.
    assertNull(cpN.getAbsolutePathToJava("sample.Counter"));
    // the folder the user browsed to is added to the Source Path
    File java = new File(dir, "src/sample/Counter.java");
    java.getParentFile().mkdirs();
    java.createNewFile();
    // The folder is added without persisting or rebuilding cpN, and the very next lookup maps
    // sample.Counter to src/sample/Counter.java.
    cpN.getCommonN().getSourcePathN().addPath(new File(dir, "src").getPath());
    assertEquals(java.getPath(), cpN.getAbsolutePathToJava("sample.Counter"));
  }

  public void testCheckMeReportsCodeThatDoesNotCompile() {
    COM.ellelia.util.IsLineMode.set(true); // the error is printed, no dialog waits
    ClassParmsN cpN = make("junit.framework.Assert");
    ClassInitializationP init = cpN.getClassInitializationP();
    init.setCode("int i = 1;");
    // checkMe(false) answers false for code that compiles and true for code that does not.
    assertFalse(cpN.checkMe(false));
    init.setCode("int i = ;");
    assertTrue(cpN.checkMe(false));
  }

  public void testNumActiveRulesFollowsRulesSwitchedOff() {
    ClassParmsN cpN = make("junit.framework.Assert");
    int all = cpN.numActiveRules();
    int staticOnly = cpN.numActiveRules(2);
    RuleN ruleN = firstRule(cpN);
    ruleN.setActive(false);
    // Switching one rule off lowers the full count by exactly one, while the count for argument 2
    // may stay the same, depending on whether that rule is among those it counts.
    assertEquals(all - 1, cpN.numActiveRules());
    assertTrue(cpN.numActiveRules(2) <= staticOnly);
  }
}
