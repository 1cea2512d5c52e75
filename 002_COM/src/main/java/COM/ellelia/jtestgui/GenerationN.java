/*
 * Builds the test-case generation branch of a parameters tree. The constructor creates an
 * automatic node and a common node, and adds a user-defined node only when the owning parameters
 * are class parameters. The tree asks for children by count and then by index, so index 1 means
 * the common node when two children exist and the user-defined node when three do. On first
 * expansion the user-defined node's test-classes node is asked to add its default test class.
 * Deserialization rebuilds the common node when the stream gives none.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.io.IOException;
import java.io.ObjectInputStream;

class GenerationN extends ParmsBranchN
{
  private AutomaticN _automaticN;
  private UserDefinedP _userDefinedP;
  private GenerationCommonN _generationCommonN;
  private boolean _nodeExpanded;

  public static final long serialVersionUID = 1L;

  GenerationN(ParmsN pN)
  {
    super(pN);
    _automaticN = new AutomaticN(pN);
    _generationCommonN = new GenerationCommonN(pN);
    if (_pN instanceof ClassParmsN)
      _userDefinedP = new UserDefinedP((ClassParmsN)_pN);
  }

  AutomaticN getAutomaticN(){ return _automaticN; }
  UserDefinedP getUserDefinedP(){ return _userDefinedP; }
  GenerationCommonN getGenerationCommonN(){ return _generationCommonN; }

  /**
   * Counts only non-null children, so after construction this is 2 for non-class parameters and 3
   * for class parameters; getChildAt uses this count to pick its index mapping.
   */
  public int getChildCount()
  {
    int count = 0;
    if (_automaticN != null) count++;
    if (_userDefinedP != null) count++;
    if (_generationCommonN != null) count++;
    return count;
  }

  public TreeObject getChildAt(int i)
  {
    if (getChildCount() == 1) {
      switch (i) {
        case 0: return _automaticN;
        default: Util.NYI(); return null;
      }
    }
    if (getChildCount() == 2) {
      switch (i) {
        case 0: return _automaticN;
        case 1: return _generationCommonN;
        default: Util.NYI(); return null;
      }
    }
    switch (i) {
      case 0: return _automaticN;
      case 1: return _userDefinedP;
      case 2: return _generationCommonN;
      default: Util.NYI(); return null;
    }
  }

  public String toString() { return JtestGUIRB.getString("GenerationN.TestCaseGeneration"); }

  protected boolean useBoldface() { return true; }

  protected boolean isCheckable() { return true; }

  protected void nodeExpanded()
  {
    // The flag limits adding the default test class to the first expansion of this node; later
    // expansions return at once.
    if (_nodeExpanded)
      return;
    _nodeExpanded = true;
    UserDefinedP userDefinedP = getUserDefinedP();
    if (userDefinedP != null) {
      TestClassesN tcN = userDefinedP.getTestClassesN();
      if (tcN != null)
        tcN.addDefaultTestClass();
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    // A stream that carries no value for this field leaves it null, so a fresh common node is
    // built from the restored parameters.
    if (_generationCommonN == null)
      _generationCommonN = new GenerationCommonN(_pN);
  }
}
