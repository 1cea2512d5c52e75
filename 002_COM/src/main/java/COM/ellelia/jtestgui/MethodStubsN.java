/*
 * A tree node for one method, with a child node for each method call recorded in its MethodInfo.
 * It hands its identity, label, icon and rebinding to a MethodPImpl. The call children are built
 * once, in the constructor, from the MethodInfo passed in. Its popup menu adds a view-source item
 * that asks the MethodPImpl to highlight this node.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodCall;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectVector;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

class MethodStubsN extends TreeObjectVector implements MethodPIF {
  private ClassParmsN _cpN;
  /**
   * Holds the parent and the method; every MethodPIF method below forwards to it.
   */
  MethodPImpl _methodPImpl;

  public static final long serialVersionUID = -7731631409628687211L;
  
  MethodStubsN(ClassParmsN cpN, final MethodInfo m) {
    _cpN = cpN;
    _methodPImpl = new MethodPImpl(cpN, m);
    // Must come after _methodPImpl is assigned, since getMethodInfo reads the method from it.
    addMethodCalls();
  }
  
  private void addMethodCalls() {
    Vector v = getMethodInfo().getMethodCalls();
    int size = v.size();

    for (int i = 0; i < size; i++) {
      MethodCall mc = (MethodCall)v.elementAt(i);

      Util.NYI();
      addChild(new MethodCallN(_cpN, mc));
    }
  }
  
  protected boolean showMultiplicity() {
    return true;
  }
  
  public JPopupMenu getPopupMenu() {
    JPopupMenu menu = super.getPopupMenu();

    final String text = JtestGUIRB.getString("JtestCommon.ViewSource");

    menu.add(
      new GMenuItem(text, getTreeObjectParentFrame(), new Thread() {
        public void run() {
          _methodPImpl.highlight(MethodStubsN.this);
        }
      })
    );
    
    return menu;
  }
  
  public String toString() {
    return _methodPImpl.toString();
  }
  
  public Icon getIcon() {
    return _methodPImpl.getIcon(this);
  }
  
  public ClassParmsN getClassParmsN() {
    return _methodPImpl.getClassParmsN();
  }
  
  public MethodInfo getMethod() {
    return _methodPImpl.getMethod();
  }
  
  /**
   * Only the delegate's MethodInfo changes; the call children built in the constructor are not
   * rebuilt.
   */
  public void setMethodInfo(MethodInfo methodInfo) {
    _methodPImpl.setMethodInfo(methodInfo);
  }
  
  public void setClassParmsN(ClassParmsN cpN) {
    _methodPImpl.setClassParmsN(cpN);
  }
  
  public MethodInfo getMethodInfo() {
    return _methodPImpl.getMethodInfo();
  }
  
  public String getKey() {    
    return _methodPImpl.getKey();
  }
}
