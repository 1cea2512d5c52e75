/*
 * Tree branch that lists the stored regression test cases of a class. It reads the test cases file
 * at the class path into a JBRegressionTestCasesP, which supplies the children, lookups, popup
 * menu and persistence. Both fields are transient, so a deserialized node loads again on demand.
 * Its menu adds Reload, which asks the parent EvaluationN to reset regression cases. It also adds
 * Delete All, which deletes the reference cases, reloads and marks the regression test cases
 * dirty.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JBTestCases;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class RegressionTestCasesP extends ParmsBranchN {

  RegressionTestCasesP(ClassParmsN classParmsN) {
    super(classParmsN);
    loadTestCases();
  }

  void persist() {
    verbose("persist: _JBTestCasesP = "+Util.hashCode(_jbRegressionTestCasesP));
    // Nothing is saved until the test cases have been loaded.
    if ( _jbRegressionTestCasesP != null) _jbRegressionTestCasesP.persist();
  }

  private void loadTestCases() {
    // Loads at most once; with a null class name nothing is read and the node stays without
    // children.
    if ( _jbRegressionTestCasesP != null) return;
    String className = getClassName();
    if ( className == null ) return;
    ClassParmsN classParmsN = getClassParmsN();
    _jbTestCases
      = JBTestCases.readFile(classParmsN.getPath(),true);
    _jbRegressionTestCasesP = new JBRegressionTestCasesP(classParmsN);
    _jbRegressionTestCasesP.update(_jbTestCases);
    verbose("readTestCasesP: _JBTestCasesP = "+
      Util.hashCode(_jbRegressionTestCasesP));
  }

  JBTestCaseP getTestCase(JBTestCaseP jbTestCaseP) {
    // Loads on demand; a lookup needs a class with a name, since loading is skipped without one.
    if ( _jbRegressionTestCasesP == null ) loadTestCases();
    JBTestCaseP ret = _jbRegressionTestCasesP.findTestCase(jbTestCaseP);
    return ret;
  }

  private transient JBRegressionTestCasesP _jbRegressionTestCasesP;
  private transient JBTestCases _jbTestCases;


  // display

  public String toString() {
    return
      JtestGUIRB.getString("JtestCommon.SpecificationandRegressionTestCases");
  }
  protected boolean useBoldface() {return true;}
  protected boolean showMultiplicity() {
    return true;
  }
  protected boolean isEnabled() {
    return JtestLicense._optionBlackBox;
  }

  protected Icon getIcon() {
    // The MethodInputsP class is resolved once by name and cached in a static field, so this node
    // uses that type's default icon.
    return getIconDefault(
      (_MethodInputsPClass != null) ? _MethodInputsPClass :
        (_MethodInputsPClass =
          classForName("COM.ellelia.jtestgui.MethodInputsP"))
      );
  }
  static Class _MethodInputsPClass;

  public int getChildCount() {
    // Zero children until the test cases are loaded; getChildAt expects them to be loaded already.
    if ( _jbRegressionTestCasesP == null ) return 0;
    return _jbRegressionTestCasesP.getChildCount();
  }

  public TreeObject getChildAt(int i) {
    return _jbRegressionTestCasesP.getChildAt(i);
  }

  protected void fillingTree() {
    // Filling the tree is another point where the cases get loaded.
    loadTestCases();
  }

  private void reloadFromParent() {
    TreeObjectBranch parent = getParent();
    // Only an EvaluationN parent can rebuild the cases; any other parent goes to Util.NYI.
    if ( parent instanceof EvaluationN ) {
      EvaluationN evaluationN = (EvaluationN)parent;
      evaluationN.resetRegressionTestCases();
    }
      else Util.NYI();
    }


  // menu

  public JPopupMenu getPopupMenu() {
    JPopupMenu ret;
    // The menu starts from the loaded cases' own menu when there is one, else from the default,
    // and Reload and Delete All are appended to either.
    if ( _jbRegressionTestCasesP != null ) {
      ret = _jbRegressionTestCasesP.getPopupMenu();
    } else {
      ret = super.getPopupMenu();
    }
    JMenuItem delMI
      = new JMenuItem(JtestGUIRB.getString("JtestCommon.DeleteAll"));
    delMI.addActionListener(
      new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Order matters: the stored reference cases are deleted, the parent rebuilds so the view
          // drops them, and then the regression test cases are flagged dirty.
          getClassParmsN().deleteReferenceCases();
          reloadFromParent();
          setDirtyRTC();
        }
      }
    );
    ret.add(new ReloadMI(this));
    ret.addSeparator();
    ret.add(delMI);
    return ret;
  }

  private static class ReloadMI extends GMenuItem {
    private final RegressionTestCasesP owner;
    ReloadMI(RegressionTestCasesP owner) {
      super(
        JtestGUIRB.getString("RegressionTestCasesP.Reload"),
        owner.getTreeObjectParentFrame());
      this.owner = owner;
    }
    protected void action() {owner.reloadFromParent();}
    protected String[] getHelp() {return super.getHelp("Regression_reload");}
  }


  // misc.

  private static void verbose(String msg) {
    Util.verbose("RegressionTestCasesP",msg);
  }

  static Class classForName(String className) {
    // A missing class becomes an Error, so callers such as getIcon need no checked exception
    // handling.
    try {
      return Class.forName(className);
    } catch ( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // advanced

  public static final long serialVersionUID = -2987455503361882102L;

}
