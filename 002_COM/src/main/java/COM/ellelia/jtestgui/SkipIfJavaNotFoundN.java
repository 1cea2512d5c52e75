package COM.ellelia.jtestgui;

import COM.ellelia.util.tree.TreeObjectFlagP;

/**
 * Flag: skip the static analysis of a class whose .java file is not found.
 */
class SkipIfJavaNotFoundN
  extends ParmsFlagN
{
  SkipIfJavaNotFoundN(ParmsN pN) {
    super("Skip if .java file not found", pN);
  }

  protected boolean defaultState() {
    return false;
  }

  protected TreeObjectFlagP getFlag(ParmsN pN) {
    SearchParametersN spN = pN.getSearchParametersN();
    if (spN == null) return null;
    return spN.getStaticN().getSkipIfJavaNotFoundN();
  }

  public static final long serialVersionUID = 1L;
}
