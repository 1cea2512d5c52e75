package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

/**
 * User defined test cases given explicitly: restricted method inputs and
 * pre/post conditions of the methods of the class under test.
 */
class ExplicitTestCasesP extends ParmsBranchN
{
  private RestrictedMethodInputsP _restrictedMethodInputsP;
  private PrePostCondsP _prePostCondsP;

  public static final long serialVersionUID = 1L;

  ExplicitTestCasesP(ClassParmsN cpN)
  {
    super(cpN);
    _restrictedMethodInputsP = new RestrictedMethodInputsP(cpN);
    _prePostCondsP = new PrePostCondsP(cpN);
  }

  public String toString() { return "Explicit Test Cases"; }

  protected boolean showMultiplicity() { return true; }

  protected boolean isCheckable() { return true; }

  public int getChildCount() { return 2; }

  public TreeObject getChildAt(int i)
  {
    switch (i) {
      case 0: return _restrictedMethodInputsP;
      case 1: return _prePostCondsP;
      default: Util.NYI(); return null;
    }
  }
}
