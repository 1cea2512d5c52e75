package COM.ellelia.jtestgui;

import COM.ellelia.cwj.RuleN;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectVisitor;

import java.io.File;

import junit.framework.TestCase;

/**
 * Class test parameters: a .ctp round trip, a parameter error reported by
 * checkMe, and the active-rule counts following the rules switched off.
 */
public class ClassParmsNTest extends TestCase {

  private File dir;

  protected void setUp() throws Exception {
    JtestLicense._optionStatic = true;
    JtestLicense._optionDynamic = true;
    dir = File.createTempFile("ctp", "");
    dir.delete();
    dir.mkdirs();
  }

  private ClassParmsN make(String className) {
    String cp = new File(TestCase.class.getProtectionDomain()
                         .getCodeSource().getLocation().getPath()).getPath();
    ClassParmsN cpN = new ClassParmsN(className, "class", 5, cp);
    cpN.setPath(new File(dir, "T.ctp").getPath());
    return cpN;
  }

  private static RuleN firstRule(ClassParmsN cpN) {
    final RuleN[] found = new RuleN[1];
    cpN.getRulesParametersN().getBuiltinRulesN().apply(new TreeObjectVisitor() {
      public void visit(TreeObject o) {
        if (found[0] == null && o instanceof RuleN && ((RuleN) o).isActive())
          found[0] = (RuleN) o;
      }
    });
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
    assertNull(cpN.persist());

    ClassParmsN back = (ClassParmsN) JScripts.readParmsN(cpN.getPath());
    assertNotNull(back);
    assertEquals("junit.framework.Assert", back.getClassName());
    assertEquals(cpN.getCp(), back.getCp());
    assertEquals("/some/lib.jar", back.getClasspath());
    assertFalse(back.isRuleActive(ruleId));
  }

  public void testCheckMeReportsCodeThatDoesNotCompile() {
    COM.ellelia.util.IsLineMode.set(true); // the error is printed, no dialog waits
    ClassParmsN cpN = make("junit.framework.Assert");
    ClassInitializationP init = cpN.getClassInitializationP();
    init.setCode("int i = 1;");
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
    assertEquals(all - 1, cpN.numActiveRules());
    assertTrue(cpN.numActiveRules(2) <= staticOnly);
  }
}
