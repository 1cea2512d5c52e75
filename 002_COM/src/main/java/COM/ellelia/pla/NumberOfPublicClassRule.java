/*
 * Defines the project-wide public-class metric and supplies a fresh NumberOfPublicClassWorker to
 * each analysis.
 */
package COM.ellelia.pla;

import COM.ellelia.util.JtestGUIRB;

class NumberOfPublicClassRule extends ProjectLevelRule
{
  NumberOfPublicClassRule()
  {
    super( RULE_ID, JtestGUIRB.getString("NumberOfPublicClassRule.Number_of_public_classes"), 
           3 );
  }

  Worker createWorker( ProjectLevelAnalysis analysis )
  {
    return new NumberOfPublicClassWorker( this, analysis );
  }

  /**
   * ProjectLevelMetricsInfoN reads this id back when building the metrics tree.
   */
  static final String RULE_ID = "PMETRICS.NPUBC";
}
