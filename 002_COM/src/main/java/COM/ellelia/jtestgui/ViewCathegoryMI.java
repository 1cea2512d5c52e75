/*
 * Menu item that shows the results for one error filter in a JViewResultsUI, doing the work on a
 * background Work that disables the view's actions until it ends. The item is disabled when there
 * is no view or when the view has an active run. The tree node given to showResults can be
 * replaced through setNode before the action fires.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Work;
import COM.ellelia.util.tree.TreeObject;

public class ViewCathegoryMI extends GMenuItem
{
  //
  // Show results for the category selected by the filter
  //
  private JViewResultsUI viewUI;
  private JBErrorFilter _filter;
  private TreeObject treeObject;

  ViewCathegoryMI (JViewResultsUI viewUI,
                   JBErrorFilter filter,
                   TreeObject treeObject)
  {
    super (JtestGUIRB.getString ("ViewCathegoryMI.Show_Results_for_this_Category"),
            (viewUI != null) ? viewUI.getParentFrame () : null);
    this.viewUI = viewUI;
    _filter = filter;
    this.treeObject = treeObject;
    if (this.viewUI == null)
    {
      setEnabled (false);
      return;
    }
    if (this.viewUI.hasActiveRun ())
    {
      setEnabled (false);
      return;
    }
  }

  public void setNode (TreeObject treeObject)
  {
    this.treeObject = treeObject;
  }

  protected void action ()
  {
    Work work = new Work (this)
    {
      protected Object work ()
      {
        // The filter and the Work are set on the view before showResults, which gets whatever
        // treeObject holds at the time the work runs, not at menu creation.
        viewOf (ViewCathegoryMI.this).setErrorFilter (_filter);
        viewOf (ViewCathegoryMI.this).setWork (this);
        viewOf (ViewCathegoryMI.this).showResults (objectOf (ViewCathegoryMI.this));
        return null;
      }

      protected void workStartsAction ()
      {
        viewOf (ViewCathegoryMI.this).setActionsEnabled (false);
      }

      protected void workEndsAction ()
      {
        viewOf (ViewCathegoryMI.this).setActionsEnabled (true);
      }
    };

    work.setParentFrame (viewUI.getParentFrame ());
    work.showProgressMonitor (JtestGUIRB.getString ("ViewCathegoryMI.Show_Results_for_this_Category"));
    work.start ();
  }

  /**
   * Static accessors used by the anonymous Work above to reach this item's view and node.
   */
  static JViewResultsUI viewOf (ViewCathegoryMI object)
  {
    return object.viewUI;
  }

  static TreeObject objectOf (ViewCathegoryMI object)
  {
    return object.treeObject;
  }
}
