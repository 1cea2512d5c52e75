/*
 * Builds the test case evaluation branch of a parameters tree, whose children depend on the kind
 * of parameters node it belongs to. Class parameters get ReportUREN and PerformARTN flags plus a
 * RegressionTestCasesP node. Agent parameters get the _NC flag variants plus an agent regression
 * node, and global parameters get only the two _NC flags. getChildCount and getChildAt repeat the
 * same split. resetRegressionTestCases swaps in a new node at index 2, and deserialization
 * restores an agent regression node when the stream held none.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;
import COM.ellelia.util.tree.TreeObjectFlagP;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintWriter;

class EvaluationN
  extends ParmsBranchN
{
  /**
   * Set in the constructor for class, agent and global parameters, so print can use both flags for
   * those three kinds.
   */
  private TreeObjectFlagP _reportUREN;

  private TreeObjectFlagP _performARTN;

  /**
   * Only supported for class and agent parms.
   */

  private TreeObject _regressionTestCasesP;

  /**
   * Index of the regression node in getChildAt for class and agent parameters.
   */
  private static final int RTC_INDEX = 2;

  //----------------------------------------------------------------
  // Construction
  //----------------------------------------------------------------

  EvaluationN(ParmsN pN) {
    super(pN);

    if (pN instanceof ClassParmsN) {
      _reportUREN = new ReportUREN(pN);
      _performARTN = new PerformARTN(pN);
      _regressionTestCasesP = new RegressionTestCasesP(getClassParmsN());
    }
    else if (pN instanceof AgentParmsN) {
      _reportUREN = new ReportUREN_NC(pN);
      _performARTN = new PerformARTN_NC(pN);
      _regressionTestCasesP = new AgentRegressionTestCasesP(pN);
    }
    else if (pN instanceof GlobalParmsN) {
      _reportUREN = new ReportUREN_NC(pN);
      _performARTN = new PerformARTN_NC(pN);
    }
    else {
      Util.NYI();
    }
  }

  //----------------------------------------------------------------
  // External functionalities
  //----------------------------------------------------------------

  TreeObjectFlagP getReportUREN() {
    return _reportUREN;
  }

  TreeObjectFlagP getPerformARTN() {
    return _performARTN;
  }

  /**
   * Builds the node lazily when the field is null, as the constructor leaves it for global
   * parameters.
   */
  RegressionTestCasesP getRegressionTestCasesP() {
    if (_regressionTestCasesP == null) {
      _regressionTestCasesP = createRegressionTestCasesP();
    }

    return (RegressionTestCasesP) _regressionTestCasesP;
  }

  private RegressionTestCasesP createRegressionTestCasesP() {
    // Always builds the class variant from getClassParmsN(), whatever kind of parameters this node
    // has.
    return new RegressionTestCasesP(getClassParmsN());
  }

  //----------------------------------------------------------------
  // Implementation of TreeObjects interface
  //----------------------------------------------------------------
  
  public String toString() {
    return JtestGUIRB.getString("EvaluationN.TestCaseEvaluation");
  }

  protected boolean useBoldface() {
    return true;
  }

  public int getChildCount() {
    // Class and agent parameters both give three children; global parameters have no regression
    // node.
    if (_pN instanceof ClassParmsN) {
      return 3;
    }
    if (_pN instanceof AgentParmsN) {
      return 3;
    }
    if (_pN instanceof GlobalParmsN) {
      return 2;
    }

    Util.NYI();
    return 0;
  }

  public TreeObject getChildAt(int i) {
    if (_pN instanceof ClassParmsN) {
      switch (i) {
      case 0: return _reportUREN;
      case 1: return _performARTN;
      case 2: return _regressionTestCasesP;
      }
    }
    else if (_pN instanceof AgentParmsN) {
      switch (i) {
      case 0: return _reportUREN;
      case 1: return _performARTN;
      case 2: return _regressionTestCasesP;
      }
    }
    else if (_pN instanceof GlobalParmsN) {
      switch (i) {
      case 0: return _reportUREN;
      case 1: return _performARTN;
      }
    }

    Util.NYI();
    return null;
  }

  //----------------------------------------------------------------
  // Implementation of ParmsN interface
  //----------------------------------------------------------------

  void resetRegressionTestCases() {
    // The overridden deleteChild0 and insertChild0 do nothing, so the field set here is what
    // getChildAt returns at index 2 afterwards.
    deleteChild(RTC_INDEX);
    _regressionTestCasesP = createRegressionTestCasesP();
    insertChild(_regressionTestCasesP, RTC_INDEX);
  }

  protected boolean makeInsertedChildVisible() { 
    return false;
  }

  protected void deleteChild0(int index) {
  }
 
  protected void insertChild0(TreeObject treeObject, int index) {
  }

  //----------------------------------------------------------------
  // ToHtml interface
  //----------------------------------------------------------------
    
  public void print(PrintWriter pw, int depth, boolean html) {
    // Only the two flags are printed; the regression node is left out of the output.
    printTop(pw, depth, html);

    _reportUREN.print(pw, depth + 1, html);
    _performARTN.print(pw, depth + 1, html);

    printBottom(pw, depth, html);
  }

  //----------------------------------------------------------------
  // Serialization
  //----------------------------------------------------------------
  
  public static final long serialVersionUID = 1L;

  private void readObject(ObjectInputStream s)
    throws IOException, ClassNotFoundException 
  {
    // Restores the fields first, then creates an agent regression node if the stream did not hold
    // one.
    s.defaultReadObject();

    if (_pN instanceof AgentParmsN && _regressionTestCasesP == null) {
      _regressionTestCasesP = new AgentRegressionTestCasesP(_pN);
    }
  }

}
