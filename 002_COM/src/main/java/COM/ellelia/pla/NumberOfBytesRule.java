/*
 * Registers rule PMETRICS.NB under a label looked up by key, and supplies a NumberOfBytesWorker
 * that totals class-file sizes.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfBytesRule extends ProjectLevelRule
{
   static final String RULE_ID = "PMETRICS.NB";

   NumberOfBytesRule()
   {
      super(RULE_ID, JtestGUIRB.getString("NumberOfBytesRule.Number_of_bytes"),
            3);
   }

   Worker createWorker(ProjectLevelAnalysis pla)
   {
      return new NumberOfBytesWorker(this, pla);
   }
}
