/*
 * Declares the per-class protected-method rule. As a ProjectLevelRuleFCL subclass, it takes impl
 * level 5, the level applyIfChangedFCL's analysis selects.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfProtectedMethodsRule extends ProjectLevelRuleFCL
{
  NumberOfProtectedMethodsRule()
  {
    super( RULE_ID, JtestGUIRB.getString("NumberOfProtectedMethodsRule.Number_of_protected_methods"), 
           3 );
  }

  Worker createWorker( ProjectLevelAnalysis analysis )
  {
    return new NumberOfProtectedMethodsWorker( this, analysis );
  }

  static final String RULE_ID = "METRICS.NPROM";
}
