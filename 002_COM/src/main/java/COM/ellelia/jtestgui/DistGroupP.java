/*
 * A boldface group node of the error distribution tree that shows its count and takes its name and
 * help from its JBErrorFilter. Its popup menu offers one item that opens that filter's category in
 * the results view. dispose drops the view reference when GC.doDisposeWhy() is true, then runs the
 * tree's own disposal.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GC;
import COM.ellelia.util.GPopupMenu;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.tree.TreeObjectVector;

import javax.swing.JPopupMenu;

/** A group of categories of the error distribution: counts the errors of its children. */
class DistGroupP extends TreeObjectVector
{
  private JBErrorFilter _filter;
  private JViewResultsUI _viewUI;

  DistGroupP (JBErrorFilter filter, JViewResultsUI viewUI)
  {
    _filter = filter;
    _viewUI = viewUI;
  }

  protected boolean showMultiplicity ()
  {
    return true;
  }

  protected boolean useBoldface ()
  {
    return true;
  }

  public String toString ()
  {
    return _filter.getName ();
  }

  protected String[] getHelp ()
  {
    return _filter.getHelp ();
  }

  public JPopupMenu getPopupMenu ()
  {
    JPopupMenu menu = new GPopupMenu ();
    menu.add (new ViewCathegoryMI (_viewUI, _filter, this));
    return menu;
  }

  public void dispose ()
  {
    if (GC.doDisposeWhy ())
      _viewUI = null;
    super.dispose ();
  }
}
