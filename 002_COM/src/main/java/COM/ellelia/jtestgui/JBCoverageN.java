/*
 * Shows a leaf label made of a name fixed at construction plus the current coverage text, which
 * update replaces; with null coverage only "name: " is shown.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBCoverage;
import COM.ellelia.util.tree.TreeObjectLeaf;

class JBCoverageN
  extends TreeObjectLeaf
{
  JBCoverageN (JBCoverage c)
  {
    // The name comes from the first coverage given, so c must not be null here.
    _name = c.getName () + ": ";
    update (c);
  }

  void update (JBCoverage c)
  {
    coverage = c;
  }

  public String toString ()
  {
    String rv = _name;

    if (coverage != null)
      rv += coverage.toString ();

    return rv;
  }

  private String _name;
  private JBCoverage coverage;
}
