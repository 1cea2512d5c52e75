/*
 * Registers rule PMETRICS.NL under a label looked up by key, and creates a NumberOfLinesWorker for
 * the given analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfLinesRule extends ProjectLevelRule
{
   static final String RULE_ID = "PMETRICS.NL";

   NumberOfLinesRule()
   {
      super(RULE_ID, JtestGUIRB.getString("NumberOfLinesRule.Number_of_lines"),
            3);
   }

   Worker createWorker(ProjectLevelAnalysis pla)
   {
      return new NumberOfLinesWorker(this, pla);
   }
}
