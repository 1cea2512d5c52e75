/*
 * Defines the project-level rule for the protected-class count. Each analysis gets its own
 * NumberOfProtectedClassWorker from it.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfProtectedClassRule extends ProjectLevelRule
{
  NumberOfProtectedClassRule()
  {
    super( RULE_ID, JtestGUIRB.getString("NumberOfProtectedClassRule.Number_of_protected_classes"), 
           3 );
  }

  Worker createWorker( ProjectLevelAnalysis analysis )
  {
    return new NumberOfProtectedClassWorker( this, analysis );
  }

  /**
   * ProjectLevelMetricsInfoN also uses this id to look up the stored count.
   */
  static final String RULE_ID = "PMETRICS.NPROC";
}
