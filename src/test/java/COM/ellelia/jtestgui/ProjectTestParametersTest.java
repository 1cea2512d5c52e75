package COM.ellelia.jtestgui;

import COM.ellelia.cwj.RuleN;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectVisitor;

import java.io.File;

import junit.framework.TestCase;

/**
 * On a first start (no .gtp yet), every row of the Project Test Parameters
 * tree reads, the naming rules that have no default format included.
 */
public class ProjectTestParametersTest extends TestCase {

  public void testEveryRuleReadsAsATreeRowOnAFirstStart() throws Exception {
    File gtp = File.createTempFile("first", ".gtp");
    // Deleting the temp file leaves a path with no .gtp behind it, as on a first start.
    gtp.delete();
    LineModeOptions.parse(new String[] { "-gtp", gtp.getPath() });
    final StringBuffer rows = new StringBuffer();
    new AgentParmsN().getRulesParametersN().apply(new TreeObjectVisitor() {
      public void visit(TreeObject o) {
        if (o instanceof RuleN)
          rows.append(o.toString()).append('\n');
      }
    });
    // All rows read form the failure message, so a failing run shows what each rule row read as.
    assertTrue(rows.toString(), rows.indexOf("NIF-") >= 0);
  }
}
