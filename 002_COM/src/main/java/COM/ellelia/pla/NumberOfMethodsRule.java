/*
 * Registers METRICS.NOM, a ProjectLevelRuleFCL, under a label looked up by key, and its worker
 * reports the method count of each class.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfMethodsRule extends ProjectLevelRuleFCL
{
  static final String RULE_ID = "METRICS.NOM";

  NumberOfMethodsRule()
  {
    super(RULE_ID,
          JtestGUIRB.getString("NumberOfMethodsRule.Number_of_methods"),
          3);
  }

  Worker createWorker(ProjectLevelAnalysis pla)
  {
    return new NumberOfMethodsWorker(this, pla);
  }
}
