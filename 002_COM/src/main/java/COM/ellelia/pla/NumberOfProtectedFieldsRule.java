/*
 * Declares the per-class protected-field rule. Extending ProjectLevelRuleFCL gives it impl level
 * 5, the level that the applyIfChangedFCL analysis filters on.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfProtectedFieldsRule extends ProjectLevelRuleFCL
{
  NumberOfProtectedFieldsRule()
  {
    super( RULE_ID, JtestGUIRB.getString("NumberOfProtectedFieldsRule.Number_of_protected_fields"), 
           3 );
  }

  Worker createWorker( ProjectLevelAnalysis analysis )
  {
    return new NumberOfProtectedFieldsWorker( this, analysis );
  }

  static final String RULE_ID = "METRICS.NPROF";
}
