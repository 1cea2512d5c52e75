/*
 * Leaf whose label is a replaceable string; setString reports each change through nodeChanged.
 */
package COM.ellelia.util.tree;

public class TreeObjectString
   extends TreeObjectLeaf
{
   public TreeObjectString(final String s)
   {
      _string = s;
   }

   public void setString(final String s)
   {
      _string = s;
      nodeChanged();
   }  

   public final String toString()
   {
      return _string;
   }

   private String _string;

   public static final long serialVersionUID = -7954310869249984116L;
}
