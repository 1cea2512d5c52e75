/*
 * Registers project rule PMETRICS.NOF under a label looked up by key, and creates a
 * NumberOfFieldsInProjectWorker for the given analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfFieldsInProjectRule extends ProjectLevelRule
{
   static final String RULE_ID = "PMETRICS.NOF";

   NumberOfFieldsInProjectRule()
   {
      super(RULE_ID, JtestGUIRB
         .getString("NumberOfFieldsInProjectRule.Number_of_fields"), 3);
   }

   Worker createWorker(ProjectLevelAnalysis pla)
   {
      return new NumberOfFieldsInProjectWorker(this, pla);
   }
}
