/*
 * A tree branch shown in bold under the static analysis label. Its only child is a
 * SkipIfJavaNotFoundN flag built from the given ParmsN, and isSkipIfJavaNotFound reports that
 * flag's current state.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectBranch;
import COM.ellelia.util.tree.TreeObjectFlagP;

/**
 * Node holding the source search parameters for static analysis.
 */
class StaticSearchParametersN extends TreeObjectBranch {
   /**
    * The ParmsN is passed only to the flag child and is not kept by this branch.
    */
   StaticSearchParametersN(ParmsN pN) {
      _skipIfJavaNotFoundN = new SkipIfJavaNotFoundN(pN);
   }

   TreeObjectFlagP getSkipIfJavaNotFoundN() {
      return _skipIfJavaNotFoundN;
   }

   boolean isSkipIfJavaNotFound() {
      return _skipIfJavaNotFoundN.getState();
   }

   public String toString() {
      return JtestGUIRB.getString("JtestCommon.StaticAnalysis");
   }

   protected boolean useBoldface() {
      return true;
   }

   public int getChildCount() {
      return 1;
   }

   /**
    * Index 0 returns the flag. Any other index reaches Util.NYI and returns null.
    */
   public TreeObject getChildAt(int n) {
      switch (n) {
         case 0:
            return _skipIfJavaNotFoundN;
         default:
            Util.NYI();
            return null;
      }
   }

   public static final long serialVersionUID = 1L;

   /**
    * Flag for skipping when the Java source is not found.
    */
   private TreeObjectFlagP _skipIfJavaNotFoundN;
}
