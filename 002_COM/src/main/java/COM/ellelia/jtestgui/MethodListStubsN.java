/*
 * A method list node whose children are MethodStubsN entries, one per method, labelled "Method
 * Stubs" in the tree.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodInfo;

class MethodListStubsN extends MethodListP {
  public static final long serialVersionUID = 8495466039329805035L;

  MethodListStubsN(ClassParmsN cpN) {
    super(cpN);
  }
      
  MethodPIF createPIF(ClassParmsN cpN, final MethodInfo m) {
    return new MethodStubsN(cpN, m);
  }
      
  protected String toString0() {
    return "Method Stubs";
  }
}
