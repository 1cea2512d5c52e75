/*
 * Top of a package tree that also indexes every added member by its full dotted name in _table.
 * add and remove update table and tree together, so get, elements and numElements answer without
 * walking the tree. It also holds the optional package factory and the long display names used by
 * its packages.
 */
package COM.ellelia.util.tree;

import java.util.Enumeration;
import java.util.Hashtable;

public class TreeObjectPackageRoot
      extends TreeObjectPackage
{
   public TreeObjectPackageRoot()
   {
      this("");
   }

   public TreeObjectPackageRoot(final String name)
   {
      super(name);
      _table = new Hashtable();
   }

   public void setTreeObjectPackageFactory(final TreeObjectPackageFactory f)
   {
      _factory = f;
   }

   TreeObjectPackageFactory getFactory()
   {
      return _factory;
   }

   public void expandALittle()
   {
     expand();
     for (int i = 0; i < _numPackages; i++) {
       ((TreeObjectPackage) getChildAt(i)).expandPackages();
     }
   }

   public void add(final TreeObjectPackageMember leaf)
   {
      String name = leaf.packageName();
      // Adding a name twice replaces the table entry but puts a second node in the tree.
      _table.put(name, leaf);
      add(name, leaf);
   }

   void remove(final String name)
   {
      _table.remove(name);
      deletePath(name);
   }

   public Enumeration elements()
   {
      return _table.elements();
   }

   public TreeObjectPackageMember get(final String n)
   {
      return (TreeObjectPackageMember) _table.get(n);
   }

   public int numElements()
   {
      return _table.size();
   }

   protected void setPackageNamesTable(final Hashtable table)
   {
   _packageNamesTable = table;
  }
   /**
    * If util maps to Utilities, this returns "Utilities  (util)". An unmapped name, or no table at
    * all, returns the short name unchanged.
    */
   String getLongName(final String shortName)
   {
     String longName;
     if (_packageNamesTable == null) {
       longName = shortName;
     }
     else {
       longName = (String) _packageNamesTable.get(shortName);
       if (longName == null) {
         longName = shortName;
       }
       else {
         longName += "  (" + shortName + ')';
       }
     }
      return longName;
   }

   protected String[] getPackageHelp()
   {
     return null;
   }

   private Hashtable _packageNamesTable;
   protected TreeObjectPackageFactory _factory;

   public static final long serialVersionUID = 1L;
}
