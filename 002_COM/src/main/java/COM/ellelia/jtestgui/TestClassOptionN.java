/*
 * Abstract flag option of a parameter set that reaches the set's IfTestClassN node through its
 * common node.
 */
package COM.ellelia.jtestgui;

abstract class TestClassOptionN extends ParmsFlagN {
  TestClassOptionN (String defaultName, ParmsN pN) {
    super (defaultName, pN);
  }
  
  IfTestClassN getIfTestClassN () {
    return _pN.getCommonN().getIfTestClassN();
  }

  private static final long serialVersionUID = 1L;
}
