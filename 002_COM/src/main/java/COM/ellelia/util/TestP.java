/*
 * A fixed test tree node named TestP with exactly two TP children, Child0 at index 0 and Child1 at
 * index 1.
 */
package COM.ellelia.util;

import COM.ellelia.util.tree.TreeObject;

class TestP extends HistoryEntryP {

   private TreeObject child0 = new TP( "Child0"),
                child1 = new TP( "Child1");

   protected String toString0(){
      return "TestP";
   }

    public int getChildCount() {
        return 2;
    }
    public TreeObject getChildAt(int index) {
        switch( index){
           case 0: return child0;
           case 1: return child1;
        }
        // Any other index, negative included, yields null.
        return null;
    }

}
