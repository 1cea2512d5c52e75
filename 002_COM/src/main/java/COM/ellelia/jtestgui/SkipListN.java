/*
 * A class list node labelled from the resource bundle; all list behaviour comes from ClassListN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;

/**
 * <em>Project. Search Parameters. Skip List</em>
 */
class SkipListN extends ClassListN {

  public static final long serialVersionUID = 1;

  SkipListN(ParmsN pN) {super(pN);}

  public String toString () {return JtestGUIRB.getString("SkipListN.SkipList");}
}
