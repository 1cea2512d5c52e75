/*
 * Registers rule PMETRICS.NC under a label looked up by key, and hands each analysis a new
 * NumberOfClassesWorker that counts classes.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfClassesRule extends ProjectLevelRule
{
   static final String RULE_ID = "PMETRICS.NC";

   NumberOfClassesRule()
   {
      super(RULE_ID,
            JtestGUIRB.getString("NumberOfClassesRule.Number_of_classes"), 3);
   }

   Worker createWorker(ProjectLevelAnalysis pla)
   {
      return new NumberOfClassesWorker(this, pla);
   }
}
