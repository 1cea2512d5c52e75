/*
 * Declares the per-class public-method rule. Its ProjectLevelRuleFCL base sets impl level 5 for
 * the applyIfChangedFCL analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfPublicMethodsRule extends ProjectLevelRuleFCL
{
  NumberOfPublicMethodsRule()
  {
    super( RULE_ID, JtestGUIRB.getString("NumberOfPublicMethodsRule.Number_of_public_methods"), 
           3 );
  }

  Worker createWorker( ProjectLevelAnalysis analysis )
  {
    return new NumberOfPublicMethodsWorker( this, analysis );
  }

  static final String RULE_ID = "METRICS.NPUBM";
}
