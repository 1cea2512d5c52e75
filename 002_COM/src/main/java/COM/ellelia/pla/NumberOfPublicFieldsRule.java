/*
 * Declares the per-class public-field rule. ProjectLevelRuleFCL gives it impl level 5, which the
 * applyIfChangedFCL analysis selects.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfPublicFieldsRule extends ProjectLevelRuleFCL
{
  NumberOfPublicFieldsRule()
  {
    super( RULE_ID, JtestGUIRB.getString("NumberOfPublicFieldsRule.Number_of_public_fields"), 
           3 );
  }

  Worker createWorker( ProjectLevelAnalysis analysis )
  {
    return new NumberOfPublicFieldsWorker( this, analysis );
  }

  static final String RULE_ID = "METRICS.NPUBF";
}
