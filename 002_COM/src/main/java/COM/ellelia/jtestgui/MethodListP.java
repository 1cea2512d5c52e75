/*
 * Builds and caches the children of a tree node, one per non-synthetic method of the class file
 * reached through the parent ClassParmsN. The list is computed lazily on first child access and
 * rebuilt whenever fillingTree runs. Entries are kept in a table keyed by method name plus type,
 * so a rebuild reuses the existing child object and only rebinds it to the new MethodInfo and
 * parent. Subclasses choose the kind of child to create and the label the node shows.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.tree.TreeObject;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

abstract class MethodListP extends ParmsBranchN implements Serializable {
  public static final long serialVersionUID = 3396533194521162944L;
  /**
   * Unlike the transient list, this table is serialized, so child objects outlive both
   * recalculation and deserialization.
   */
  private Hashtable _table = new Hashtable();
  private boolean _doNotCalculateMethodList;
  /**
   * Null after deserialization, so getMethods rebuilds it on first use.
   */
  private transient Vector methods;
  private Compilator _compilator;

  MethodListP(ClassParmsN parent) {
    super(parent);
  }

  void setDoNotCalculateMethodList(boolean doNotCalculateMethodList) {
    _doNotCalculateMethodList = doNotCalculateMethodList;
  }

  abstract MethodPIF createPIF(ClassParmsN cpN, final MethodInfo m);

  abstract String toString0();

  private ClassFile getClassFile() {
    return getClassParmsN().getClassFile();
  }

  private Vector getMethods() {
    if (methods == null) {
      calculateMethods();
    }
    
    return methods;
  }
  
  /**
   * The list is always replaced first, so when the flag is set or the class file is missing the
   * node shows no children rather than stale ones.
   */
  private void calculateMethods() {
    methods = new Vector();
    
    if (_doNotCalculateMethodList) {
      return;
    }
    
    ClassFile cf = getClassFile();
    
    if (cf != null) {
      // Clears any earlier "cannot find class" message once the class file is found again.
      setExplicitErrorMessage(null);
      MethodInfo[] m = cf.getMethods();

      for (int i = 0; i < m.length; i++) {
        MethodInfo methodInfo = m[i];              
        
        if (!methodInfo.isSynthetic()) {
          // Overloads share a name but differ in type, so both parts are needed; two methods named
          // f with different types get two keys.
          String key = getKey(methodInfo);
          MethodPIF mPIF = (MethodPIF)_table.get(key);
          ClassParmsN cpN = getClassParmsN();
          
          if (mPIF == null) {
            mPIF = createPIF(cpN, methodInfo);
            _table.put(key, mPIF);
          }
          else {
            mPIF.setMethodInfo(methodInfo);
            mPIF.setClassParmsN(cpN);
          }
          
          methods.addElement(mPIF);
        }
      }
    }
    else {
      String explicitErrorMsg = "Unable to calculate methods list:\ncannot find class " + getClassName();
      setExplicitErrorMessage(explicitErrorMsg);
    }
    
    // Skipped only by the early return for the flag; otherwise it runs once the list is complete,
    // so it sees the new children.
    recalculateChildDependentProperties();
  }
  
  private static String getKey(MethodInfo methodInfo) {
    return methodInfo.getName() + methodInfo.getType();
  }
  
  protected void fillingTree() {
    calculateMethods();
  }
  
  public int getChildCount() {
    return getMethods().size();
  }
      
  public TreeObject getChildAt(int index) {
    return (TreeObject)getMethods().elementAt(index);
  }
  
  public String toString() {
    return toString0();
  }
  
  protected boolean showMultiplicity() {
    return true;
  }
  
  public boolean isSet() {
    return getMultiplicity() > 0;
  }
  
  public void setNeedsCompilation(boolean needsCompilation) {
    getCompilator().setNeedsCompilation(needsCompilation);
  }
  
  public boolean getNeedsCompilation() {
    return getCompilator().getNeedsCompilation();
  }
  
  /**
   * Created on first use and then shared by both compilation accessors.
   */
  Compilator getCompilator() {
    if (_compilator == null) {
      _compilator = new Compilator(this);
    }

    return _compilator;
  }
}
