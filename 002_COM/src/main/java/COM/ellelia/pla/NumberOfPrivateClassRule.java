/*
 * Registers rule PMETRICS.NPRIC under a label looked up by key, and creates a
 * NumberOfPrivateClassWorker, which counts private classes.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfPrivateClassRule extends ProjectLevelRule
{
  static final String RULE_ID = "PMETRICS.NPRIC";

  NumberOfPrivateClassRule()
  {
    super(RULE_ID, JtestGUIRB
      .getString("NumberOfPrivateClassRule.Number_of_private_classes"), 3);
  }

  Worker createWorker(ProjectLevelAnalysis pla)
  {
    return new NumberOfPrivateClassWorker(this, pla);
  }
}
