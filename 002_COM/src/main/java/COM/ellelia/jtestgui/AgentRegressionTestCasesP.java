/*
 * Parameter-tree leaf for specification and regression test cases, enabled only when the black-box
 * license option is set. Its popup menu adds an item that shows a note telling users to open each
 * class's test cases through the classes-in-project branch.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;

import javax.swing.JPopupMenu;

class AgentRegressionTestCasesP extends ParmsLeafN {

  public static final long serialVersionUID = 1L;

  AgentRegressionTestCasesP(final ParmsN P) {
    super(P);
  }
  public String toString() {
    return JtestGUIRB.getString("JtestCommon.SpecificationandRegressionTestCases");
  }

    @Override
  protected boolean isEnabled() {
    return JtestLicense._optionBlackBox;
  }

    @SuppressWarnings("serial")
    @Override
    public JPopupMenu getPopupMenu() {
    // Nothing is cached here, so the item is appended on every call to whatever menu the
    // superclass returns.
    JPopupMenu m = super.getPopupMenu();
    m.add(new GMenuItem(JtestGUIRB.getString("EvaluationN.AccessTestCases"), getParentFrame(),
             new Thread() {
               public void run() {
                 showMessage(JtestGUIRB.getString(""+
                      "EvaluationN.Note_the_Test_Cases_for_each_class_should_be_accessed")+
                      "\n" +
                      JtestGUIRB.getString(""+
                      "EvaluationN.through_the_Classes_in_Project_branch")
                      );
               }
             }
           )
         );
    return m;
  }
}
