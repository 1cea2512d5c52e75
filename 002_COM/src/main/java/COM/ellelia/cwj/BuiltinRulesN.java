/*
 * Serves as the tree node for the built-in rule set, built through RulesN from the rules' package
 * key vector. Its popup menu is either one set from outside or the inherited menu with a "suggest
 * new rule" item added. Development builds also get an item that dumps rule documentation. That
 * dump walks the tree with a visitor, writing each documented rule's help text to a file.
 * Automatic tree building is switched off by overriding ensureTreeIsBuild.
 */
package COM.ellelia.cwj;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectVisitor;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectPackageFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.swing.JPopupMenu;

public class BuiltinRulesN extends RulesN {

  private JPopupMenu _popupMenu;

  public final static long serialVersionUID = 1L;

  String getClassName() { return "BuiltinRulesN"; }

  BuiltinRulesN(BuiltinRules B, RulesParametersN JParametersNode,
                TreeObjectPackageFactory factory, Hashtable R2N) {
    super(B, JParametersNode, factory, R2N,
          B.getPackageKeysVector());
  }

  /**
   * An externally set menu is returned as is, without the extra items. Otherwise a new menu from
   * super is extended on every call.
   */
  public JPopupMenu getPopupMenu() {
    // A menu set from outside takes precedence
    if (_popupMenu != null) {
      return _popupMenu;
    }
    JPopupMenu JPopupMenu = super.getPopupMenu();
    JPopupMenu.addSeparator();
    JPopupMenu.add(
        new GMenuItem(JtestGUIRB.getString("BuiltinRulesN.Suggest_New_Built-in_Rule"),
                      getParentFrame(),

                      new Thread() {
      public void run () {
        new MsgDialog(getParentFrame(),
                      JtestGUIRB.getString("BuiltinRulesN.Please_send_suggestions_for_new_built-in_rules_to") +
                      ":\n" +
                      JtestGUIRB.getString("jtestcommon.jtest_parasoft.com")
            );
      }
    }
        ));
    // The relative path "BIRules.txt" resolves against the process working directory.
    if (Util.isDevelopment()) {
      JPopupMenu.addSeparator();
      JPopupMenu.add(
          new GMenuItem("Dump Rules Documentation",
                        getParentFrame(),
                        new Thread() {
        public void run() {
          dumpRulesDocumentation("BIRules.txt");
        }

      }
              ));
    }

    return JPopupMenu;
  }

  void setPopupMenu(JPopupMenu JPopupMenu) {
    _popupMenu = JPopupMenu;
  }

  /**
   * Creates or overwrites the file, applies the visitor to this node's tree, then closes the
   * writer and prints the count and the absolute path. An IOException from opening the file is
   * printed and the method returns. PrintWriter reports write errors through checkError rather
   * than by throwing.
   */
  public void dumpRulesDocumentation(String path) {
    try {
      File f = new File(path);
      FileOutputStream o = new FileOutputStream(f);
      PrintWriter pw = new PrintWriter(o);
      TreeObjectVisitor visitor = new DumpVisitor(pw);
      apply(visitor);
      pw.close();
      System.out.println("Wrote " + ((DumpVisitor) visitor).getCount() + ": " + f.getAbsolutePath());
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  /**
   * Writes only RuleN nodes whose rule does not skip documentation. A rule with null help is
   * reported to the console as "NYI" and is not counted. A null help line becomes a blank line,
   * and each written rule is followed by a separator line.
   */
  private static class DumpVisitor implements TreeObjectVisitor {
    DumpVisitor(PrintWriter out) {
      _out = out;
      _count = 0;
    }

    public void visit(TreeObject TreeObject) {
      if (!(TreeObject instanceof RuleN)) {
        return;
      }
      Rule R = ((RuleN) TreeObject).getRule();
      if (R.isDocumentationSkipped()) {
        return;
      }
      String[] help = R.getHelp();
      if (help == null) {
        System.out.println("NYI: " + R.getId());
        return;
      }
      _out.println(R.getId() + ": " + R.getShortDescription());
      _out.println();
      for (int ii = 0; ii < help.length; ii++) {
        if (help[ii] == null) {
          _out.println();
        }
        else {
          _out.println(help[ii]);
        }
      }
      _out.println();
      _out.println("====================================================");
      _out.println();
      _count += 1;
    }

    int getCount() { return _count; }
    private int _count;
    private PrintWriter _out;
  }

  // Turn off auto building for this subclass
  protected void ensureTreeIsBuild() {}

}
