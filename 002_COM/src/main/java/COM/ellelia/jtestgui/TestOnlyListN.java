package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;

/**
 * <em>Project. Automatic Test. Rules of Test Creation. Test-Only List</em>
 */
class TestOnlyListN extends ClassListN {

  public static final long serialVersionUID = 1;

  TestOnlyListN(ParmsN pN) {super(pN);}

  boolean contains(String name) {return super.contains(name, true);}

  public String toString () {return JtestGUIRB.getString("TestOnlyListN.TestOnlyList");}
}
