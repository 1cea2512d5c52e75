/*
 * Registers project rule PMETRICS.NOM under a label looked up by key, and creates a
 * NumberOfMethodsInProjectWorker for the given analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfMethodsInProjectRule extends ProjectLevelRule
{
   static final String RULE_ID = "PMETRICS.NOM";

   NumberOfMethodsInProjectRule()
   {
      super(RULE_ID, JtestGUIRB
         .getString("NumberOfMethodsInProjectRule.Number_of_methods"), 3);
   }

   Worker createWorker(ProjectLevelAnalysis pla)
   {
      return new NumberOfMethodsInProjectWorker(this, pla);
   }
}
