package COM.ellelia.jtestgui;

abstract class TestClassOptionN extends ParmsFlagN {
  TestClassOptionN (String defaultName, ParmsN pN) {
    super (defaultName, pN);
  }
  
  IfTestClassN getIfTestClassN () {
    return _pN.I138().I326();
  }

  private static final long serialVersionUID = 1L;
}
