/*
 * Makes a ViolationDistributionGroupN for each category name, with every group sharing the view
 * given here. dispose drops that view when GC.doDisposeWhy allows it, and root help comes from the
 * BuiltinRulesDistribution key.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.GC;
import COM.ellelia.util.tree.TreeObjectPackage;
import COM.ellelia.util.tree.TreeObjectPackageFactory;

class ViolationsDistributionGroupFactory extends TreeObjectPackageFactory
{
  private JViewResultsUI viewUI;

  ViolationsDistributionGroupFactory (JViewResultsUI viewUI)
  {
    this.viewUI = viewUI;
  }

  public TreeObjectPackage create (String cathegory)
  {
    return new ViolationDistributionGroupN (cathegory, viewUI);
  }

  void dispose ()
  {
    if (GC.doDisposeWhy())
    {
      viewUI = null;
    }
  }

  public String[] getHelpForRoot ()
  {
    return ContextHelp.getHelp ("BuiltinRulesDistribution");
  }
}
