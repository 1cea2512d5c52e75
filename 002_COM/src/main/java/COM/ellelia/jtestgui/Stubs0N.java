/*
 * An abstract parameter branch whose single child is a MethodListStubsN built from the same
 * ClassParmsN that is passed to the superclass.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

/**
 * A <code>Stubs0N</code> node for TREE holding the MethodListStubsN node.
 */
abstract class Stubs0N extends ParmsBranchN {
   Stubs0N(ClassParmsN cpN) {
      super(cpN);
      _methodListStubsN = new MethodListStubsN(cpN);
   }

   public int getChildCount() {
      return 1;
   }

   /**
    * Any index other than 0 reaches Util.NYI and returns null.
    */
   public TreeObject getChildAt(int n) {
      switch (n) {
         case 0:
            return _methodListStubsN;
         default:
            Util.NYI();
            return null;
      }
   }

   // STATE

   private MethodListStubsN _methodListStubsN;

   public static final long serialVersionUID = 8830697551069348133L;
}
