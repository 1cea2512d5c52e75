package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectVisitor;

/**
 * Walks the results and asks each one whose class test parameters changed
 * what to do with the changes; keeps the first answer that is not null.
 */
class CheckForDirtyVisitor implements TreeObjectVisitor {
  private String _message;

  public void visit(TreeObject o) {
    if (_message == null && o instanceof ResultP)
      _message = ((ResultP) o).getDirtyMessage();
  }

  String getDirtyMessage() {
    return _message;
  }
}
