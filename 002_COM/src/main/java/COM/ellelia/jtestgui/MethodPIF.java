/*
 * Contract for the per-method children of a method list, letting the list rebind a reused child to
 * a new MethodInfo and parent.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodInfo;

import javax.swing.Icon;

interface MethodPIF {
  public ClassParmsN getClassParmsN();
  
  public MethodInfo getMethod();
  
  void setMethodInfo(MethodInfo methodInfo);
  
  void setClassParmsN(ClassParmsN cpN);
  
  public MethodInfo getMethodInfo();
    
  public String getKey();
  
  public Icon getIcon();
}
