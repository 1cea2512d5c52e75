/*
 * Fixed, borderless horizontal tool bar for the results view, laid out in one GridBagLayout row:
 * refresh button, report button, vertical separator and then the view's label. The view is read
 * only while the layout is built, and release drops the reference.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

class ViewResultsToolBar extends JToolBar
{
  private JViewResultsUI viewUI;

  ViewResultsToolBar (JViewResultsUI viewUI)
  {
    super (JToolBar.HORIZONTAL);
    setFloatable (false);
    setBorderPainted (false);

    this.viewUI = viewUI;
    initLayout ();
  }

  private void initLayout ()
  {
    GridBagLayout gridbag = new GridBagLayout ();
    GridBagConstraints constraints = new GridBagConstraints ();
    setLayout (gridbag);
    int x = 0;
    constraints.fill = GridBagConstraints.VERTICAL;
    constraints.anchor = GridBagConstraints.WEST;
    Util.setInsets (constraints.insets, 0, 0, 0, 0);
    // x is bumped after each add, which places the four components in columns 0, 1, 2 and 3.
    Util.add (viewUI.getRefreshButton (), this, gridbag, constraints, x++, 0, 1, 1);
    Util.add (viewUI.getReportButton (), this, gridbag, constraints, x++, 0, 1, 1);
    // The nonzero inset applies to the separator and the label that follow, not to the two buttons
    // already added.
    Util.setInsets (constraints.insets, 0, 5, 0, 0);
    addSeparator (gridbag, constraints, x++);
    // Only the label gets horizontal weight, so it takes any extra width while the west-anchored
    // items stay packed on the left.
    constraints.weightx = 1.0;
    Util.add (viewUI.getLabel (), this, gridbag, constraints, x++, 0, 1, 1);
  }

  private void addSeparator (GridBagLayout gridbag,
                             GridBagConstraints constraints, int x)
  {
    Util.add (new JSeparator (SwingConstants.VERTICAL), this, gridbag, constraints, x, 0, 1, 1);
  }

  void release ()
  {
    viewUI = null;
  }

}
