/*
 * Builds a tree of dotted names in which each segment before the last becomes a nested package
 * node and the last segment a member. Children live in _childs, with the _numPackages subpackages
 * first in creation order, followed by members ordered by priority. Every package points to the
 * shared root. The root supplies the optional factory for new packages, display names, help text
 * and the name-to-member table that deleteChild0 keeps in step.
 */
package COM.ellelia.util.tree;

import COM.ellelia.util.Util;

import java.util.Hashtable;
import java.util.Vector;

public class TreeObjectPackage
      extends TreeObjectBranch2M
{
  protected TreeObjectPackage(final String name)
   {
     _name = name;
     _childs = new Vector();
     _numPackages = 0;
     _root = null;
   }

   public final String getName()
   {
      return _name;
   }

   private void deleteChild(final String childName)
   {
      int count = getChildCount();
      for (int i = 0; i < count; i++) {
         TreeObject obj = getChildAt(i);
         // Matches on toString, which for a member is its memberName; only the first match is
         // removed.
         if (obj.toString().equals(childName)) {
            deleteChild(i);
            return;
         }
      }
   }

   void expandPackages()
   {
     // Stops at any package that holds members, so automatic expansion runs only through packages
     // containing nothing but subpackages. A package with two subpackages and no members expands;
     // one with a single member stays collapsed.
     if (_numPackages < _childs.size()) {
       return;
     }
      expand();
      for (int i = 0; i < _numPackages; i++) {
         ((TreeObjectPackage) getChildAt(i)).expandPackages();
      }
   }

   void deletePath(final String n)
   {
      int dot = n.indexOf('.');
      if (dot == -1) {
         deleteChild(n);
         return;
      }

      String packageName = n.substring(0,dot);
      TreeObjectPackage p = getPackage(packageName);
      if (p != null) {
         p.deletePath(n.substring(dot+1,n.length()));
      }
   }

   void add(final String name, final TreeObjectPackageMember member)
   {
      // For "a.b.C", getPackage finds or creates a and b, and C is placed in b. Priority -1
      // appends. Otherwise the member goes before the first member with a higher priority:
      // inserting 2 among 1 and 3 puts it between them, and equal priorities keep insertion order.
      // Subpackages fail the instanceof test.
      int dot = name.indexOf('.');
      if (dot == -1) {
         if (member.priority() == -1) {
            addChild((TreeObject) member);
          }
          else {
            int n = getChildCount();
            int p = member.priority();
            for (int i = 0; i < n; i++) {
               TreeObject child = getChildAt(i);
               if (child instanceof TreeObjectPackageMember &&
                   ((TreeObjectPackageMember) child).priority() > p)
               {
                 insertChild((TreeObject) member, i);
                 return;
               }
            }
            addChild((TreeObject) member);
          }
         return;
      }
      String packageName = name.substring(0,dot);
      TreeObjectPackage p = getPackage(packageName);
      p.add(name.substring(dot+1,name.length()), member);
   }

   private TreeObjectPackageFactory rootFactory()
   {
     return getRoot().getFactory();
   }

   protected TreeObjectPackage addPackage(final String packageName)
   {
      TreeObjectPackage tp;
      TreeObjectPackageFactory f = rootFactory();
      if (f != null) {
         tp = f.create(packageName);
      }
      else {
         tp = new TreeObjectPackage(packageName);
      }

      tp.setRoot(getRoot());
      // Inserting at _numPackages and then incrementing keeps subpackages as one block ahead of
      // all members.
      insertChild(tp, _numPackages++);
      return tp;
   }

   private TreeObjectPackage getPackage(final String packageName)
   {
      for (int i = 0; i < _numPackages; i++) {
         TreeObjectPackage tp = (TreeObjectPackage) _childs.elementAt(i);
         if (packageName.equals(tp.getName())) {
            return tp;
         }
      }
      // Creates the package when none matches, so lookups made by add and by deletePath both build
      // missing segments.
      return addPackage(packageName);
   }

   private void setRoot(final TreeObjectPackageRoot r)
   {
      _root = r;
   }
   private TreeObjectPackageRoot getRoot()
   {
     if (this instanceof TreeObjectPackageRoot) {
       return (TreeObjectPackageRoot) this;
     }
      return _root;
   }
   protected void insertChild0(TreeObject child, int where) {
     _childs.insertElementAt(child, where);
   }
   protected void deleteChild0(int n)
   {
      // Only member children are expected here, as the cast requires. The element leaves _childs
      // before the root forgets its full name, so if the root's deletePath walks back down, the
      // name is no longer found.
      TreeObjectPackageMember leaf = (TreeObjectPackageMember)_childs.elementAt(n);
      _childs.removeElementAt(n);
      getRoot().remove(leaf.packageName());
      if (getChildCount() == 0) {
         Util.NYI("delete itself?");
      }
   }

   public int getChildCount()
   {
      return _childs.size();
   }

   public TreeObject getChildAt(final int i)
   {
      return (TreeObject) _childs.elementAt(i);
   }

   public String toString()
   {
      // Uses the root's long form of the name when the root maps it, else the plain name.
      String n = null;
      if (_root != null) {
         n = _root.getLongName(_name);
      }
      if (n == null) {
         n = _name;
      }
      return n;
   }

   protected boolean useBoldface()
   {
      return true;
   }
   protected boolean showMultiplicity()
   {
     return true;
   }

   protected boolean makeInsertedChildVisible() {
     return false;
   }

   protected String[] getHelp()
   {
     String[] answer = null;

     if (_root != null) {
       answer = _root.getPackageHelp();
     }
     if (answer == null) {
       answer = super.getHelp();
     }

     return answer;
   }

   private Vector _childs;
   int _numPackages;

   private String _name;
   private TreeObjectPackageRoot _root;
   /**
    * Name-to-member table, filled only by the root's constructor.
    */
   Hashtable _table;

   public static final long serialVersionUID = -3013844044910484762L;
}
