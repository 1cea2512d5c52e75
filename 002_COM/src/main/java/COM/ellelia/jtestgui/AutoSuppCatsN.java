/*
 * Checkable branch holding five fixed suppression-category child nodes in a set order. Checking
 * the node copies each child's state into a static JBC setting and returns false. The array order
 * therefore ties each index to one JBC setter.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBC;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObject;

class AutoSuppCatsN extends ParmsBranchN {

   /**
    * Order matters: flush reads indices 0 through 4 into five distinct JBC setters, so reordering
    * the array changes which setting each category controls.
    */
   private SuppCatN[] _suppCatN = new SuppCatN[5];

   public static final long serialVersionUID = 7086634078395614908L;

   // ---- Construction -------------------------------------------------------------------------

   AutoSuppCatsN(ParmsN pN) {
      super(pN);
      _suppCatN[0] = new SuppCatN_EITC(pN);
      _suppCatN[1] = new SuppCatN_DI(pN);
      _suppCatN[2] = new SuppCatN_ETE(pN);
      _suppCatN[3] = new SuppCatN_ECBEC(pN);
      _suppCatN[4] = new SuppCatN_DN(pN);
   }

   // ---- Accessing direct members -------------------------------------------------------------

   SuppCatN getSuppCat(int i) {
      // There is no bounds check; an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
      return _suppCatN[i];
   }

   private void flush() {
      JBC.setExceptionsInThrows(            _suppCatN[0].getState());
      JBC.setIllegalArgumentExceptions(   _suppCatN[1].getState());
      JBC.setExplicitlyThrownExceptions(_suppCatN[2].getState());
      JBC.setExceptionsCaughtByEmptyCatch(_suppCatN[3].getState());
      JBC.setTrivialNPE(                     _suppCatN[4].getState());
   }

   // ---- TreeObject Methods -------------------------------------------------------------------

   public String toString() {
      return JtestGUIRB.getString("AutoSuppCatsN.Pre-filteringSuppressionCategories");
   }

   protected boolean useBoldface() {
      return true;
   }

   public int getChildCount() {
      return _suppCatN.length;
   }

   public TreeObject getChildAt(int i) {
      return _suppCatN[i];
   }

   public boolean checkMeAction(boolean forSave) {
      // The flush runs on every check, whether or not forSave is set, and false is returned either
      // way.
      flush();
      return false;
   }

   protected boolean isCheckable() {
      return true;
   }
}
