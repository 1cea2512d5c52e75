/*
 * Tree leaf with a fixed localized label that shows a multiplicity count, which is set once in the
 * constructor and never changed; help comes from the ViewTestClassesP key.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectString;

class ViewTestClassesP extends TreeObjectString
{
  private int _multiplicity;

  // Constructor
  ViewTestClassesP (int multiplicity)
  {
    super (JtestGUIRB.getString ("RunTestCasesP.Test_Classes_see_classes_source"));
    _multiplicity = multiplicity;
  }

  protected String[] getHelp ()
  {
    return getHelp ("ViewTestClassesP");
  }

  protected boolean showMultiplicity ()
  {
    return true;
  }

  public int getMultiplicity ()
  {
    return _multiplicity;
  }
}
