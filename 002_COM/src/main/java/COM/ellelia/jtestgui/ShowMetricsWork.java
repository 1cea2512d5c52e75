package COM.ellelia.jtestgui;

import COM.ellelia.cwj.MetricsInfoN;
import COM.ellelia.util.Work;
import COM.ellelia.util.tree.GTree;

import java.awt.Component;

/** Shows the metrics of the class last tested, computed from its static analysis results. */
class ShowMetricsWork extends Work
{
  private ClassParmsN _cpN;
  private Component _owner;

  ShowMetricsWork (ClassParmsN cpN, Component owner)
  {
    _cpN = cpN;
    _owner = owner;
  }

  protected Object work ()
  {
    MetricsInfoN metrics = new MetricsInfoN (_cpN.getScwjPath (), _cpN.getClassName ());
    GTree tree = new GTree (metrics);
    // The metrics node itself is hidden so only its entries show; the work's result is the
    // metrics.
    tree.setRootVisible (false);
    tree.display ("Metrics for Class: " + _cpN.getClassName (), _owner);
    return metrics;
  }
}
