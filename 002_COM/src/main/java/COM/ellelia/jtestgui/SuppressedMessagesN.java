/*
 * Tree node whose children are suppressed message ids stored as strings. Adding an id or deleting
 * a single child marks the owning ParmsN dirty so the change is saved. The popup's delete-all item
 * calls deleteAllChilds. contains scans the children in order, comparing each one's toString with
 * the id for exact equality.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObjectDeleteMI;
import COM.ellelia.util.tree.TreeObjectString;
import COM.ellelia.util.tree.TreeObjectVector;

import javax.swing.JPopupMenu;

public class  SuppressedMessagesN extends TreeObjectVector {
  private ParmsN _pN;
  public static final long serialVersionUID = 1L;
  
  SuppressedMessagesN(ParmsN pN) {
    super();
    _pN = pN;
  }

  /**
   * Duplicates are not filtered here, so callers use contains first if repeats are unwanted.
   */
  void add(String id) {
    addChild(new MessageN(id));
    _pN.setDirty();
  }

  public boolean contains(String id) {
    int N = getChildCount();
    for (int i = 0; i < N; i++) {
      String id1 = getChildAt(i).toString();
      if (id1.equals(id))
        return true;
    }
    return false;
  }

  public String toString() {
    return JtestGUIRB.getString("SuppressedMessagesN.SuppressedMessages");
  }

  protected boolean makeInsertedChildVisible() {
    return false;
  }

  protected String[] getHelp() {
    return getHelp("SuppressedMessagesN");
  }
  
  public JPopupMenu getPopupMenu() {
    JPopupMenu pM = super.getPopupMenu();
    pM.add
    (
        new GMenuItem(JtestGUIRB.getString("JtestCommon.DeleteAll"), getTreeObjectParentFrame(), new Thread() {
          public void run() {
              deleteAllChilds();
          }
        })
    );
    return pM;
  }

  private class MessageN extends TreeObjectString {
    public static final long serialVersionUID = 5087199825020099202L;
    MessageN(String id) {
      super(id);
    }
    
    public JPopupMenu getPopupMenu() {
      JPopupMenu pM = super.getPopupMenu();
      pM.add(new TreeObjectDeleteMI(this));
      return pM;
    }

    /**
     * This hook only marks the parameters dirty; it does not itself remove the node.
     */
    protected void delete() {
      _pN.setDirty();
    }
  }
}
