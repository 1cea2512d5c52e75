/*
 * Presents a ParmsN's stub settings as a tree branch with nodes for automatic options,
 * user-defined options and the tested set. A stubs-class node is added only when the owner is not
 * a GlobalParmsN. getChildCount and getChildAt depend on whether that node exists, and readObject
 * restores it.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.io.IOException;
import java.io.ObjectInputStream;

class NewStubsN extends ParmsBranchN {
  private AutomaticOptionsN _automaticOptionsN; 
  private UserDefinedOptionsN _userDefinedOptionsN;
  /**
   * Null exactly when the owning ParmsN is a GlobalParmsN.
   */
  private StubsClassN _stubsClassN;
  private TestedSetN _testedSetN;
  public static final long serialVersionUID = -1L;
  
  NewStubsN(ParmsN pN) {
    super(pN);
    _automaticOptionsN = new AutomaticOptionsN(pN);
    _userDefinedOptionsN = new UserDefinedOptionsN(pN);
    _testedSetN = new TestedSetN(pN);
    
    if (!(pN instanceof GlobalParmsN)) {
      _stubsClassN = new StubsClassN(pN);
    }
  }
  
  boolean isAutomaticOne() {
    return _automaticOptionsN.isUseAutomaticStubs();
  }
  
  boolean isAutomaticTwo() {
    return _automaticOptionsN.isUseUserDefinedStubs();
  }
  
  boolean isUserDefinedTwo() {
    return _userDefinedOptionsN.isUseUserDefinedStubs();
  }
  
  /**
   * Returns null both without a stubs-class node and when its name is empty, so callers only test
   * for null.
   */
  String getStubsClassName() {
    if (_stubsClassN == null) {
      return null;
    }
    else {
      String stubsClass = _stubsClassN.getStubsClassName();
      return !Util.isEmptyString(stubsClass) ? stubsClass : null;
    }
  }

  AutomaticOptionsN getAutomaticOptionsN() {
    return _automaticOptionsN;
  }
  
  UserDefinedOptionsN getUserDefinedOptionsN() {
    return _userDefinedOptionsN;
  }
  
  TestedSetN getTestedSetN() {
    return _testedSetN;
  }
  
  /**
   * Four children with the stubs-class node and three without. In getChildAt, index 3 is that
   * node.
   */
  public int getChildCount() {
    if (_stubsClassN != null) {
      return 4;
    }
    else {
      return 3;
    }
  }
      
  public TreeObject getChildAt(int index) {
    switch(index) {
      case 0:
        return _automaticOptionsN;
      case 1:
        return _userDefinedOptionsN;
      case 2:
        return _testedSetN;
      case 3:
        return _stubsClassN;
      default:
        Util.NYI();
        return null;
    }
  }
  
  public String toString() {
    return JtestGUIRB.getString("NewStubsN.Stubs");
  }
  
  protected boolean useBoldface() {
    return true;
  }
  
  /**
   * Gives fresh nodes from _pN to _stubsClassN or _testedSetN when the stream left them null. The
   * option nodes are not rebuilt.
   */
  private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
    s.defaultReadObject();        

    if (_stubsClassN == null && !(_pN instanceof GlobalParmsN)) {
      _stubsClassN = new StubsClassN(_pN);        
    }

    if (_testedSetN == null) {
      _testedSetN = new TestedSetN(_pN);
    }
  }
}
