/*
 * Base for tree nodes without children. The child count is fixed at 0, asking for a child fails an
 * assertion and returns null, and multiplicity defaults to 1.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.Util;

public abstract class TreeObjectLeaf
   extends TreeObject
{
   public final int getChildCount()
   {
      return 0;
   }
   
   public final TreeObject getChildAt(final int i)
   {
      Util.assertFailed();
      return null;
   }
   
   protected final boolean isLeaf()
   {
      return true;
   }


   public int getMultiplicity()
   {
      return 1;
   }

   public static final long serialVersionUID = -6582431900426739791L;
}
