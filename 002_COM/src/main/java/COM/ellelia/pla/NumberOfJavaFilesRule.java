/*
 * Registers rule PMETRICS.NJF under a label looked up by key, and its worker counts the distinct
 * Java source files behind the analysed classes.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfJavaFilesRule extends ProjectLevelRule
{
   static final String RULE_ID = "PMETRICS.NJF";

   NumberOfJavaFilesRule()
   {
      super(RULE_ID, JtestGUIRB
         .getString("NumberOfJavaFilesRule.Number_of_Java_source_files"), 3);
   }

   Worker createWorker(ProjectLevelAnalysis pla)
   {
      return new NumberOfJavaFilesWorker(this, pla);
   }
}
