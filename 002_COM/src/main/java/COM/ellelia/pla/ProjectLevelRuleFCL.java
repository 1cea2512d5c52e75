/*
 * Base class for rules that set impl level 5, the level used to filter the rules that
 * applyIfChangedFCL runs.
 */
package COM.ellelia.pla;

abstract class ProjectLevelRuleFCL extends ProjectLevelRule
{
  protected ProjectLevelRuleFCL( String id, String name, int severity )
  {
    super( id, name, severity );
    setImpl( 5 );
  }
}
