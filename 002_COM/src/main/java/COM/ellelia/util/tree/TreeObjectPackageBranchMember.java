/*
 * A package-tree member that can have children. Its label is what Util.plainClassName derives from
 * packageName, and priority -1 appends it at the end of its package.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.Util;

public abstract class TreeObjectPackageBranchMember
     extends TreeObjectBranch
     implements TreeObjectPackageMember
{
  public abstract String packageName();
  public int priority() {
    return -1;
  }
  public String memberName() {
    return Util.plainClassName(packageName());
  }
  public String toString() {
    return memberName();
  }

  public static final long serialVersionUID = 1L;
}
