package COM.ellelia.jtestgui;

import COM.ellelia.util.GC;
import COM.ellelia.util.GPopupMenu;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.tree.TreeObjectLeaf;

import javax.swing.JPopupMenu;

/** One category of the error distribution in the project results:
 *  how many errors fall in it; its popup menu shows the results of the category.
 */
class DistP extends TreeObjectLeaf
{
  private JBErrorFilter _filter;
  private JViewResultsUI _viewUI;
  private int _multiplicity;

  DistP (JBErrorFilter filter, JViewResultsUI viewUI)
  {
    _filter = filter;
    _viewUI = viewUI;
  }

  JBErrorFilter getFilter ()
  {
    return _filter;
  }

  public int getMultiplicity ()
  {
    return _multiplicity;
  }

  void setMultiplicity (int multiplicity)
  {
    _multiplicity = multiplicity;
    nodeChanged ();
    recalculateParentMultiplicity ();
  }

  protected boolean showMultiplicity ()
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
