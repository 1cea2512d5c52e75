package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;
import COM.ellelia.util.tree.IntValueN;

/**
 *  A tree item displaying the number of outcome comparisons; enabled
 *  only when the black box option is licensed.
 */
class NumOutcomeComparisonsN extends IntValueN {
  NumOutcomeComparisonsN() {
    super(JtestGUIRB.getString("NumOutcomeComparisonsN.Number_of_outcome_comparisons"));
  }
  
  protected boolean isEnabled() {
    return JtestLicense._optionBlackBox;
  }
}
