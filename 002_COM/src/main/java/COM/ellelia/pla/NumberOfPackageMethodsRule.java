/*
 * Registers METRICS.NPKGM, a ProjectLevelRuleFCL, under a label looked up by key, and creates a
 * NumberOfPackageMethodsWorker for the given analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfPackageMethodsRule extends ProjectLevelRuleFCL
{
  static final String RULE_ID = "METRICS.NPKGM";

  NumberOfPackageMethodsRule()
  {
    super(RULE_ID, JtestGUIRB
      .getString("NumberOfPackageMethodsRule.Number_of_package-private_methods"), 3);
  }

  Worker createWorker(ProjectLevelAnalysis pla)
  {
    return new NumberOfPackageMethodsWorker(this, pla);
  }
}
