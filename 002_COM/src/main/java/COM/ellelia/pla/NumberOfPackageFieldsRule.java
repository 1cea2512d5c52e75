/*
 * Registers METRICS.NPKGF, a ProjectLevelRuleFCL, under a label looked up by key, and creates a
 * NumberOfPackageFieldsWorker for the given analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfPackageFieldsRule extends ProjectLevelRuleFCL
{
  static final String RULE_ID = "METRICS.NPKGF";

  NumberOfPackageFieldsRule()
  {
    super(RULE_ID, JtestGUIRB
      .getString("NumberOfPackageFieldsRule.Number_of_package-private_fields"), 3);
  }

  Worker createWorker(ProjectLevelAnalysis pla)
  {
    return new NumberOfPackageFieldsWorker(this, pla);
  }
}
