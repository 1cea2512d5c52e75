/*
 * Contract for nodes placed in a package tree by dotted name and priority.
 */
package COM.ellelia.util.tree;

public interface TreeObjectPackageMember
{
  public abstract int priority();
  public abstract String memberName();
  public abstract String packageName();
}
