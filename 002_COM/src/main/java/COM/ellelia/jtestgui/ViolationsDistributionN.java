/*
 * Root tree node of the static analysis violations distribution, built on RulesParametersN. Its
 * factories make a ViolationDistributionN for each rule and a ViolationDistributionGroupN for each
 * category, and all of them share one JViewResultsUI. The node is enabled only when
 * JtestLicense._optionStatic is set. Its popup extends the inherited menu with a show-results item
 * for its own filter.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.RulesParametersN;
import COM.ellelia.util.ContextHelp;
import COM.ellelia.util.GC;
import COM.ellelia.util.JBErrorFilter;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.JtestLicense;

import javax.swing.JPopupMenu;

class ViolationsDistributionN extends RulesParametersN
{
  /**
   * @clientCardinality 1
   * @supplierCardinality 1
   */
  private JViewResultsUI viewUI;
  private ViolationsDistributionGroupFactory _factory;
  private JBErrorFilter _filter;

  ViolationsDistributionN (JViewResultsUI viewUI)
  {
    // The two ViewCathegoryMI items handed to the superclass have their own filters and a null
    // node, so showResults gets null unless setNode is called on them.
    super (new ViolationsDistributionFactory (),
            new ViolationsDistributionGroupFactory (viewUI), false,
                new ViewCathegoryMI (viewUI, new JBErrorFilter (8), null),
                new ViewCathegoryMI (viewUI, new JBErrorFilter (9), null),
                ContextHelp.getHelp ("UserDefinedRulesDistribution"));
    // The group factory is read back from the superclass, which must hand out a
    // ViolationsDistributionGroupFactory for this cast to hold; dispose needs it to clear the
    // factory's view.
    _factory = (ViolationsDistributionGroupFactory) getPackageFactory ();
    this.viewUI = viewUI;
    _filter = new JBErrorFilter (6);
  }

  JViewResultsUI getViewUI ()
  {
    return viewUI;
  }

  public void dispose ()
  {
    // The view is cleared here only when GC.doDisposeWhy allows it, then the factory is disposed,
    // then the superclass.
    if (GC.doDisposeWhy ())
    {
      viewUI = null;
    }
    _factory.dispose ();
    super.dispose ();
  }

  public String toString ()
  {
    return JtestGUIRB.getString ("JtestCommon.StaticAnalysisViolations");
  }

  protected boolean useBoldface ()
  {
    return true;
  }

  //----------------------------------------------------
  // TreeNodeI 
  //----------------------------------------------------
  protected boolean isEnabled ()
  {
    // The node is enabled only when the license has the static analysis option set.
    return JtestLicense._optionStatic;
  }

  protected boolean showMultiplicity ()
  {
    return true;
  }

  //----------------------------------------------------------------------
  // Help
  //----------------------------------------------------------------------
  protected String[] getHelp ()
  {
    return _filter.getHelp ();
  }

  public JPopupMenu getPopupMenu ()
  {
    JPopupMenu menu = super.getPopupMenu ();
    // The item is added after the inherited entries, so it always ends the menu.
    menu.add (new ViewCathegoryMI (viewUI, _filter, this));
    return menu;
  }
}
