/*
 * Tree package node for one rule category in the violations distribution, holding a JBErrorFilter
 * built from the category name and its full message. The popup offers one ViewCathegoryMI that
 * shows results for that filter in the shared view, and the help text also comes from the filter.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.Rules;
import COM.ellelia.util.GC;
import COM.ellelia.util.GPopupMenu;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.tree.TreeObjectPackage;

import javax.swing.JPopupMenu;

class ViolationDistributionGroupN extends TreeObjectPackage
{
  private JBErrorFilter _filter;
  /**
   * @clientCardinality 1
   * @supplierCardinality 1
   */
  private JViewResultsUI viewUI;

  ViolationDistributionGroupN (String cathegory, JViewResultsUI viewUI)
  {
    super (cathegory);
    this.viewUI = viewUI;
    _filter = new JBErrorFilter (7, cathegory,
            Rules.getFullMessage (cathegory));
  }

  public void dispose ()
  {
    // The view reference is dropped only when GC.doDisposeWhy allows it, and the superclass
    // dispose runs either way.
    if (GC.doDisposeWhy ())
    {
      viewUI = null;
    }
    super.dispose ();
  }

  public JPopupMenu getPopupMenu ()
  {
    JPopupMenu menu = new GPopupMenu ();
    menu.add (new ViewCathegoryMI (viewUI, _filter, this));
    return menu;
  }

  protected String[] getHelp ()
  {
    return _filter.getHelp ();
  }

}
