/*
 * A tree node listing test classes under the label "Test Classes", whose multiplicity is its child
 * count.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JBTestCase;
import COM.ellelia.util.USwing;
import COM.ellelia.util.tree.TreeObjectVector;

import java.util.Vector;

class NewViewTestClassesP extends TreeObjectVector {
  private ClassParmsN _cpN;
  private Vector _testCases;

  NewViewTestClassesP(ClassParmsN cpN) {
    _cpN = cpN;
  }
  
  /**
   * Appends only the test cases past the current child count, so repeated calls with a growing
   * vector add just the new ones; with 3 children and 5 cases it adds indices 3 and 4. A null
   * vector counts as size 0 and adds nothing.
   */
  void update(Vector testCases) {
    final int size = testCases != null ? testCases.size() : 0;
    
    Runnable r = new Runnable() {
      public void run() {
        for (int i = getChildCount(); i < size; i++) {
          JBTestCase jbtc = (JBTestCase)testCases.elementAt(i);
          addChild(new JBTestCaseP(jbtc, _cpN, false));
        }
      }
    };
    
    // Runs the update on the Swing event thread and waits for it to finish.
    USwing.invokeAndWait(r);
  }
  
  public String toString() {
    return "Test Classes";
  }

  protected boolean showMultiplicity() {
    return true;
  }

  public int getMultiplicity() {
    return getChildCount();
  }

}
