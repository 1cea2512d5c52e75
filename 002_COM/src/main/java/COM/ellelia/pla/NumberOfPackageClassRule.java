/*
 * Registers rule PMETRICS.NPKGC under a label looked up by key, and creates a
 * NumberOfPackageClassWorker, which counts package-private classes.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfPackageClassRule extends ProjectLevelRule
{
  static final String RULE_ID = "PMETRICS.NPKGC";

  NumberOfPackageClassRule()
  {
    super(RULE_ID, JtestGUIRB
      .getString("NumberOfPackageClassRule.Number_of_package-private_classes"), 3);
  }

  Worker createWorker(ProjectLevelAnalysis pla)
  {
    return new NumberOfPackageClassWorker(this, pla);
  }
}
