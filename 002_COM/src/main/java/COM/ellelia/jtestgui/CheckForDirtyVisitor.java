package COM.ellelia.jtestgui;

class CheckForDirtyVisitor implements COM.ellelia.util.tree.TreeObjectVisitor {
  public void visit(COM.ellelia.util.tree.TreeObject o) {}
}
