package COM.ellelia.util.tree;

public
interface TreeObjectVisitor {

 /**
  *  The supplied TreeObject will be visited.
  */
  public void visit(TreeObject ti);
}
