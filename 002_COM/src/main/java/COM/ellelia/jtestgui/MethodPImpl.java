/*
 * Wraps one method's MethodInfo as a tree item that supplies a label, a lookup key, a
 * source-highlighting action and an icon. Only _name is serialized. After deserialization,
 * setClassParmsN and setMethodInfo must be called before getKey, highlight, toString or getIcon.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.FMInfo;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.Highlightable;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.io.Serializable;

import javax.swing.Icon;

class MethodPImpl implements Serializable {
  public static final long serialVersionUID = -1362033554242813335L;
  private transient ClassParmsN _cpN;
  private String _name;
  private transient MethodInfo _method;
  /**
   * Label cached by toString. It is null until the first call and again after deserialization.
   */
  private transient String _text;
  
  MethodPImpl(ClassParmsN cpN, final MethodInfo m) {
    _cpN = cpN;
    _method = m;
    _name = _method.getName();

    // appending the parameter list to overloaded methods for disambiguation
    if (_method.isOverloaded()) {        
      _name += _method.javaParameters();
    }            
  }
  
  public ClassParmsN getClassParmsN() {
    return _cpN;
  }
  
  public MethodInfo getMethod() {
    return _method;
  }
  
  public void setMethodInfo(MethodInfo methodInfo) {
    _method = methodInfo;
  }
  
  public void setClassParmsN(ClassParmsN cpN) {
    _cpN = cpN;
  }
  
  public MethodInfo getMethodInfo() {
    return _method;
  }
  
  /**
   * Built from the raw name and type rather than _name, so it never includes the parameter list
   * appended for overloads.
   */
  public String getKey() {    
    return _method.getName() + _method.getType();
  }
  
  void highlight(Highlightable highlightable) {
    _cpN.showMethodSource(_method, highlightable);
  }
  
  public String toString() {
    // Computed once from _cpN. A later setClassParmsN or setMethodInfo does not change the cached
    // label.
    if (_text == null) {
      _text = _cpN.getMethodDisplayName(_name);    
    }

    return _text;
  }
  
  public Icon getIcon(TreeObject obj) {
    FMInfo m = getMethodInfo();
    // The flag selects the icon suffix: 2 gives "_R", 3 gives "_O", 1 gives "_G" and any other
    // value the plain icon. For example, a protected method with flag 3 gets "Method_pro_O".
    int error = obj.getErrorFlag();

    if(m.isPublic()) {
      switch (error) {
        case 2:
          return Util.getIcon("Method_pub_R");
        case 3:
          return Util.getIcon("Method_pub_O");
        case 1:
          return Util.getIcon("Method_pub_G");
        default:
          return Util.getIcon("Method_pub");
      }
    }
    else if(m.isProtected()) {
      switch (error) {
        case 2:
          return Util.getIcon("Method_pro_R");
        case 3:
          return Util.getIcon("Method_pro_O");
        case 1:
          return Util.getIcon("Method_pro_G");
        default:
          return Util.getIcon("Method_pro");
      }
    }
    else if(m.isPrivate()) {
      switch (error) {
        case 2:
          return Util.getIcon("Method_pri_R");
        case 3:
          return Util.getIcon("Method_pri_O");
        case 1:
          return Util.getIcon("Method_pri_G");
        default:
          return Util.getIcon("Method_pri");
      }
    }
    else {
      switch (error) {
        case 2:
          return Util.getIcon("Method_def_R");
        case 3:
          return Util.getIcon("Method_def_O");
        case 1:
          return Util.getIcon("Method_def_G");
        default:
          return Util.getIcon("Method_def");
      }
    }
  }
}
