/*
 * Registers rule PMETRICS.NPAC under a label looked up by key, and its worker counts the distinct
 * package names among the analysed classes.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfPackagesRule extends ProjectLevelRule
{
   static final String RULE_ID = "PMETRICS.NPAC";

   NumberOfPackagesRule()
   {
      super(RULE_ID,
            JtestGUIRB.getString("NumberOfPackagesRule.Number_of_packages"), 3);
   }

   Worker createWorker(ProjectLevelAnalysis pla)
   {
      return new NumberOfPackagesWorker(this, pla);
   }
}
