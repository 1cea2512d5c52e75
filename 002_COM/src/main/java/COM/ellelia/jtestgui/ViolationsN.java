/*
 * Tree node labelled "@<tag> violations", drawn in boldface, whose displayed multiplicity is its
 * number of child nodes.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObjectVector;

class ViolationsN extends TreeObjectVector {
  private String _toString;
  ViolationsN(String reviewertag) {
    // For example, the tag "qa" gives the label "@qa violations".
    _toString = '@' + reviewertag + " violations";
  }
  public String toString() {
    return _toString;
  }
  protected boolean useBoldface() {
    return true;
  }
  protected boolean showMultiplicity() {
    return true;
  }
  public int getMultiplicity() {
    return getChildCount();
  }
}
