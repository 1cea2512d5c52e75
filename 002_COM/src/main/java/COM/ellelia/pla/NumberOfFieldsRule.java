/*
 * Registers METRICS.NOF, a ProjectLevelRuleFCL, under a label looked up by key, and creates a
 * NumberOfFieldsWorker for the given analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfFieldsRule extends ProjectLevelRuleFCL
{
   static final String RULE_ID = "METRICS.NOF";

   NumberOfFieldsRule()
   {
      super(RULE_ID,
            JtestGUIRB.getString("NumberOfFieldsRule.Number_of_fields"), 3);
   }

   Worker createWorker(ProjectLevelAnalysis pla)
   {
      return new NumberOfFieldsWorker(this, pla);
   }
}
