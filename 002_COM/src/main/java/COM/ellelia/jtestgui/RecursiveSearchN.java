/*
 * Tree node for the option to search subdirectories and archives recursively; its flag lives in
 * the search parameters, and getFlag yields null when there are none.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObjectFlagP;

class RecursiveSearchN extends ParmsFlagN {
  public static final long serialVersionUID = -1;


  RecursiveSearchN(ParmsN parent) {
    super("Recursively search subdirs, .jar and .zip files", parent);
  }
  protected TreeObjectFlagP getFlag(ParmsN parmsN) {
    SearchParametersN searchParmsN = parmsN.getSearchParametersN();
    return
      (searchParmsN==null) ? null :
      searchParmsN.getRecursiveSearchFlag();
  }

}
