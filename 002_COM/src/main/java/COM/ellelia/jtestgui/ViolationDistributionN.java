/*
 * Tree node for one rule in the violations distribution that counts how many violations of that
 * rule were seen. Its filter is built from the rule's id and short description and is used for
 * help and for the popup's show-results item. The view comes from the enclosing
 * ViolationsDistributionN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.cwj.Rule;
import COM.ellelia.cwj.RuleN;
import COM.ellelia.cwj.RulesParametersN;
import COM.ellelia.util.GPopupMenu;
import COM.ellelia.util.JBErrorFilter;

import java.io.PrintWriter;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

class ViolationDistributionN extends RuleN
{
  private JBErrorFilter _filter;
  /**
   * Starts at zero and rises only through incrementMultiplicity.
   */
  private int _multiplicity;

  ViolationDistributionN (Rule rule, RulesParametersN rpN)
  {
    super (rule, rpN);
    _filter = new JBErrorFilter (7,
            rule.getId (), rule.getShortDescription ());
  }

  private JViewResultsUI getViewUI ()
  {
    // The rules parameters node must be a ViolationsDistributionN, or the cast throws
    // ClassCastException.
    return ((ViolationsDistributionN) getRulesParametersN ()).getViewUI ();
  }

  protected boolean showMultiplicity ()
  {
    return true;
  }

  public int getMultiplicity ()
  {
    return _multiplicity;
  }

  void incrementMultiplicity ()
  {
    _multiplicity++;
  }

  /**
   * No icon is drawn, and single clicks on this node do nothing.
   */
  public Icon getIcon ()
  {
    return null;
  }

  protected void singleClick ()
  {
  }

  //----------------------------------------------------------------------
  // Help
  //----------------------------------------------------------------------
  protected String[] getHelp ()
  {
    return _filter.getHelp ();
  }

  public void print (PrintWriter out, int indent, boolean status)
  {
    // A rule with zero violations prints nothing; a rule with 3 prints through superPrint.
    if (_multiplicity == 0) return;
    super.superPrint (out, indent, status); 
  }

  public JPopupMenu getPopupMenu ()
  {
    JPopupMenu menu = new GPopupMenu ();
    menu.add (new ViewCathegoryMI (getViewUI (), _filter, this));
    // The separator keeps the rule description item apart from the show-results item.
    menu.addSeparator ();
    menu.add (getRule ().getViewRuleDescriptionMI (getParentFrame ()));
    return menu;
  }
}
