/*
 * Registers METRICS.NPRIM, a ProjectLevelRuleFCL, under a label looked up by key, and creates a
 * NumberOfPrivateMethodsWorker for the given analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfPrivateMethodsRule extends ProjectLevelRuleFCL
{
  static final String RULE_ID = "METRICS.NPRIM";

  NumberOfPrivateMethodsRule()
  {
    super(RULE_ID, JtestGUIRB
      .getString("NumberOfPrivateMethodsRule.Number_of_private_methods"), 3);
  }

  Worker createWorker(ProjectLevelAnalysis pla)
  {
    return new NumberOfPrivateMethodsWorker(this, pla);
  }
}
