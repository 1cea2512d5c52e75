package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.IntValueN;

/**
 *  A Tree Item that displays the number of
 *  rules analyzed by Jtest
 */
class NumRulesAnalyzedN extends IntValueN {
  NumRulesAnalyzedN() {
    // The label is looked up by key through JtestGUIRB.
    super(JtestGUIRB.getString("NumRulesAnalyzedN.Number_of_rules_analyzed"));
  }
}
