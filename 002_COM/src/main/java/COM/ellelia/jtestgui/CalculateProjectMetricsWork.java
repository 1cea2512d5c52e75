package COM.ellelia.jtestgui;

import COM.ellelia.cwj.MetricsInfoN;
import COM.ellelia.cwj.ProjectMetricsInfoN;
import COM.ellelia.util.CF.ClassFinder;
import COM.ellelia.util.CF.ClassFinderCancelledException;
import COM.ellelia.util.Work;

import javax.swing.JFrame;

/**
 * Calculates the class metrics averages of a project: the metrics of each class
 * the project finds, computed from the class's static analysis results (as
 * ShowMetricsWork does for one class), merged over all its classes.
 * With force (the user asked for them) the progress is shown.
 */
class CalculateProjectMetricsWork extends Work
{
  private AgentParmsN _agentParms;
  private JFrame _frame;

  CalculateProjectMetricsWork (AgentParmsN agentParms, JFrame frame, boolean force)
  {
    _agentParms = agentParms;
    _frame = frame;
    setParentFrame (frame);
    // Progress is shown only when forced and a frame exists to own the monitor.
    if (force && frame != null)
      showProgressMonitor ("Calculating Class Metrics Averages");
  }

  protected Object work ()
  {
    ClassFinder finder = _agentParms.createClassFinder (_frame);
    // Without a class finder nothing is computed and the result is null.
    if (finder == null)
      return null;
    ProjectMetricsInfoN metrics = new ProjectMetricsInfoN ();
    try {
      finder.starts ();
      while (finder.hasMoreClasses ()) {
        ClassParmsN cpN = _agentParms.getClassParmsN (finder.next ());
        MetricsInfoN classMetrics = new MetricsInfoN (cpN.getScwjPath (), cpN.getClassName ());
        // Each class's metrics are read from its static analysis results path and merged into the
        // project totals.
        metrics.calculateProjectMetrics (classMetrics.getMetricsInfo ());
      }
    } catch (ClassFinderCancelledException e) {
      // Cancelling discards the partial totals; the tree gets metrics only after every class has
      // been merged.
      return null;
    }
    metrics.addMetricsToTree ();
    return metrics;
  }
}
