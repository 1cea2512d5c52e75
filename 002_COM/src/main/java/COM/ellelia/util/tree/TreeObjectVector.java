/*
 * Stores a tree branch's children in order in a growable Vector. The public getters read it by
 * position, and the protected insertChild0 and deleteChild0 change it in place.
 */
package COM.ellelia.util.tree;

import java.util.Vector;

public
class TreeObjectVector extends TreeObjectBranch {
  private Vector _childs = new Vector();

  //////////////////////////////////////////////////////////////////////////////

  public int getChildCount() {
    return _childs.size();
  }

  //////////////////////////////////////////////////////////////////////////////

  public TreeObject getChildAt(int index) {
    return (TreeObject) _childs.elementAt(index);
  }

  //////////////////////////////////////////////////////////////////////////////

  protected void insertChild0(TreeObject o, int index) {
    // Inserting shifts the child at index and everything after it up by one, so indexes run from 0
    // to the current count; anything outside that range throws.
    _childs.insertElementAt(o, index);
  }

  //////////////////////////////////////////////////////////////////////////////

  protected void deleteChild0(int index) {
    // Removing shifts the later children down by one, so their indexes drop by one.
    _childs.removeElementAt(index);
  }

  //////////////////////////////////////////////////////////////////////////////

  public static final long serialVersionUID = -6289782827590562180L;
}
