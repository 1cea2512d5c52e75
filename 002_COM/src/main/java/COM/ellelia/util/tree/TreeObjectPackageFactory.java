/*
 * Lets a root supply its own package node type; root help defaults to null.
 */
package COM.ellelia.util.tree;

public abstract class TreeObjectPackageFactory{
   protected abstract TreeObjectPackage create(String s);
   public String[] getHelpForRoot()
   {
     return null;
   }

}
