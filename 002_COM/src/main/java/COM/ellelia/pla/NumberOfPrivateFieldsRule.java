/*
 * Registers METRICS.NPRIF, a ProjectLevelRuleFCL, under a label looked up by key, and creates a
 * NumberOfPrivateFieldsWorker for the given analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfPrivateFieldsRule extends ProjectLevelRuleFCL
{
  static final String RULE_ID = "METRICS.NPRIF";

  NumberOfPrivateFieldsRule()
  {
    super(RULE_ID, JtestGUIRB
      .getString("NumberOfPrivateFieldsRule.Number_of_private_fields"), 3);
  }

  Worker createWorker(ProjectLevelAnalysis pla)
  {
    return new NumberOfPrivateFieldsWorker(this, pla);
  }
}
