package COM.ellelia.pla;

import COM.ellelia.cwj.BuiltinRule;

abstract class ProjectLevelRule extends BuiltinRule
{
  protected ProjectLevelRule( String ruleID, String name, int severity )
  {
    super( ruleID, ruleID, name, severity );
    setImpl( 4 );
  }

  /**
   *  Factory-manufactures a Worker to do the work for this checker.
   */
  abstract Worker createWorker( ProjectLevelAnalysis analysis );
}
