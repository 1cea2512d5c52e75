/*
 * Builds the bold, localized tree node that shows saved project metrics. The constructor looks up
 * eleven fixed rule ids in the results table, in order. It adds a MetricInfoN child for each id
 * that has a value, so the children keep that order.
 */
package COM.ellelia.pla;

import COM.ellelia.cwj.MetricInfoN;
import COM.ellelia.cwj.MetricValue;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectVector;

import java.util.Hashtable;

public class ProjectLevelMetricsInfoN extends TreeObjectVector
{
  ProjectLevelMetricsInfoN( Hashtable results )
  {
    _results = results;
    add( get( "PMETRICS.NB" ) );
    add( get( "PMETRICS.NC" ) );
    add( get( "PMETRICS.NJF" ) );
    add( get( "PMETRICS.NL" ) );
    add( get( "PMETRICS.NPAC" ) );
    add( get( "PMETRICS.NPKGC" ) );
    add( get( "PMETRICS.NPRIC" ) );
    add( get( NumberOfProtectedClassRule.RULE_ID ) );
    add( get( NumberOfPublicClassRule.RULE_ID ) );
    add( get( "PMETRICS.NOF" ) );
    add( get( "PMETRICS.NOM" ) );
  }

  private MetricInfoN get( String ruleID )
  {
    // Each value must be an Integer. A missing id returns null, which add skips, so an absent
    // metric leaves no empty child.
    Integer val = (Integer )_results.get( ruleID );
    if( val == null ) return null;

    int i = val.intValue();
    return new MetricInfoN( ruleID, new MetricValue( i ) );
  }

  private void add( MetricInfoN minfo )
  {
    if( minfo != null ) addChild( minfo );
  }

  /**
   * Returns the same table passed to the constructor, not a copy.
   */
  public Hashtable getHashtable()
  {
    return _results;
  }

  public String toString()
  {
    return JtestGUIRB.getString("ProjectLevelMetricsInfoN.ProjectMetrics");
  }

  protected boolean useBoldface()
  {
    return true;
  }

  private Hashtable _results;

  private static final long serialVersionUID = -1;
}
