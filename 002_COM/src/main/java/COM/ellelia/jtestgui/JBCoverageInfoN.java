/*
 * Shows the cumulative coverage of a JB's last iteration as a tree node labelled with the total.
 * Its children are JBCoverageN nodes, one per partial coverage. They are created on the first
 * update that has coverage data and are then refreshed by index on later updates. An update with
 * no data clears the total and every child's value but keeps the children.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JB;
import COM.ellelia.util.JBCoverage;
import COM.ellelia.util.JBCoverageInfo;
import COM.ellelia.util.JBIteration;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectVector;

class JBCoverageInfoN
  extends TreeObjectVector
{
  static JBCoverage getTotalCoverage (JB jb)
  {
    // Each link in the chain may be missing; any null yields a null total.
    JBIteration ji = jb != null ? jb.getLastIteration () : null;
    JBCoverageInfo ci = ji != null ? ji.getCumulativeCoverage () : null;
    return ci != null ? ci.getTotal () : null;
  }

  void update (JB jb)
  {
    JBIteration ji = jb != null ? jb.getLastIteration () : null;
    update (ji != null ? ji.getCumulativeCoverage () : null);
  }

  private void update (JBCoverageInfo ci)
  {
    // Partial nodes are added only once; later updates reuse them by position.
    if (ci != null
        && getChildCount () == 0)
      addPartialNodes (ci);

    total = ci != null ? ci.getTotal () : null;

    for (int i = 0; i < getChildCount (); i++)
    {
      // With no coverage info, each child is updated with null, which leaves only its name in its
      // label.
      JBCoverage c = ci != null ? ci.getPartial (i) : null;
      ((JBCoverageN) getChildAt (i)).update (c);
    }

    nodeChanged ();
  }

  private void addPartialNodes (JBCoverageInfo ci)
  {
    for (int i = 0; i < ci.getNumPartials (); i++)
      addChild (new JBCoverageN (ci.getPartial (i)));
  }

  public String toString ()
  {
    String rv = JtestGUIRB.getString("JBCoverageInfoN.TotalCoverage");

    if (total != null)
      rv += total.toString ();
    else
      rv += "             ";

    return rv;
  }

  protected boolean makeInsertedChildVisible ()
  {
    return false;
  }

  protected String [] getHelp ()
  {
    return HelpText.coverageHelp;
  }

  private JBCoverage total;
}
