/*
 * A branch of the test parameters tree whose children depend on the kind of parameters it belongs
 * to. Class parameters get a class repository, class initialization and imports. Global parameters
 * get a global repository and class initialization. Any other kind gets class initialization only.
 * getChildCount and getChildAt both skip the absent children, so the indexes stay dense.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

/**
 * Parameters common to automatic and user defined test case generation:
 * the inputs repository, the class initialization code and the imports.
 */
class GenerationCommonN extends ParmsBranchN
{
  private RepositoryP _repositoryP;
  private ClassInitializationP _classInitializationP;
  private ImportsP _importsP;

  public static final long serialVersionUID = 1L;

  GenerationCommonN(ParmsN pN)
  {
    super(pN);
    if (pN instanceof ClassParmsN) {
      _repositoryP = new ClassRepositoryP((ClassParmsN) pN);
      _importsP = new ImportsP((ClassParmsN) pN);
    } else if (pN instanceof GlobalParmsN) {
      _repositoryP = new GlobalRepositoryP();
    }
    _classInitializationP = new ClassInitializationP(pN);
  }

  RepositoryP getRepositoryP() { return _repositoryP; }
  ClassInitializationP getClassInitializationP() { return _classInitializationP; }
  ImportsP getImportsP() { return _importsP; }

  public String toString() { return "Common"; }

  protected boolean useBoldface() { return true; }

  protected boolean isCheckable() { return true; }

  public int getChildCount()
  {
    int n = 1;
    if (_repositoryP != null) n++;
    if (_importsP != null) n++;
    return n;
  }

  public TreeObject getChildAt(int i)
  {
    TreeObject[] children = { _repositoryP, _classInitializationP, _importsP };
    for (int k = 0; k < children.length; k++) {
      if (children[k] == null) continue;
      // Counts i down over present children only. For global parameters the array is {repository,
      // initialization, null}: i = 1 passes the repository (i becomes 0) and returns
      // initialization. An index past the last child gives Util.NYI and null.
      if (i-- == 0) return children[k];
    }
    Util.NYI();
    return null;
  }
}
