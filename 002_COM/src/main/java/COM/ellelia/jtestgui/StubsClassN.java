/*
 * Parameter-tree text field that names a stubs class, checks it through the node's class loader,
 * and offers popup actions to edit, compile and locate it. getStubsClassName is the one place the
 * name is resolved. On class-level nodes the literal $DEFAULT becomes the tested class name plus
 * "Stubs", but only when that class loads and descends from jtest.Stubs; otherwise it becomes an
 * empty string. The check, edit, compile and locate paths all start from that resolved name and
 * stop early when it is empty.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.Editor;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

import java.awt.Frame;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JPopupMenu;

class StubsClassN extends ParmsTFN{
  public static final long serialVersionUID = -1;

  StubsClassN(ParmsN pN) {
    super(pN, "Stubs Class");
    // Class-level nodes start with the $DEFAULT placeholder, which getStubsClassName resolves each
    // time it is asked.
    if(pN instanceof ClassParmsN)
      setText("$DEFAULT");
  } 

  protected boolean showRedFlagOnly(){
    return true;
  }

  protected boolean isCheckable() {
    return true;
  }

  protected boolean alwaysSaveOnOK() {
    return true;
  }

  /**
   * Returns null when there is nothing to report, either because no name is set or because
   * $DEFAULT did not resolve; otherwise it returns an error text or the result of CheckStubsClass.
   */
  protected String checkMeAction0(boolean structuralCheckOnly) {
    String stubsClassName = getStubsClassName ();
    if (Util.isEmptyString (stubsClassName))
      return null;
    // Looks the class up with classForNameInLoader, while the $DEFAULT resolution in
    // getStubsClassName uses classForName.
    Class c = _pN.classForNameInLoader (stubsClassName);

    if (c == null)
      return "Cannot find class. Please check the classpath.";

    if (!isStubsClass(c))
      return ("Not a \"Stubs Class\": " + stubsClassName + ":\n" +
              "should extend \"jtest.Stubs\"");

    return new CheckStubsClass(c).check();
  }
  
  /**
   * Walks the superclass chain recursively, and stepping past Object yields null and so false; for
   * C extends B extends jtest.Stubs the third call matches and returns true.
   */
  static boolean isStubsClass (Class c) {
    if (c == null)
      return false;
    if (c.getName ().equals ("jtest.Stubs"))
      return true;

    return isStubsClass (c.getSuperclass ());
  }

  // Only checks the direct superclass.
  static boolean isStubsClassFile ( ClassFile cf ) {
    if ( cf == null )
      return false;
    if (cf.getSuperName().equals ("jtest.Stubs"))
      return true;
    return false;
  }

  public JPopupMenu getPopupMenu() {
    JPopupMenu pM = super.getPopupMenu();
    Frame parent = getParentFrame();
    pM.addSeparator();
    
    // Each item is given a Thread object whose run() calls back into this node's private action.
    pM.add(new GMenuItem(JtestGUIRB.getString("StubsClassN.Edit_Stubs_Class"), parent, new Thread() {
      public void run() {
        editStubsClass();
      }
    }));

    pM.add(new GMenuItem(JtestGUIRB.getString("StubsClassN.Compile_Stubs_Class"), parent, new Thread() {
      public void run() {
        compileStubsClass();
      }
    }));

    pM.addSeparator();
    
    pM.add(new GMenuItem(JtestGUIRB.getString("StubsClassN.Locate_Stubs_Class_class_file"), parent, new Thread() {
      public void run() {
        showClassLocation();
      }
    }));
    
    return pM;
  }

  // "$DEFAULT" resolves to "<ClassName>Stubs" if that class exists and is a stubs class.
  String getStubsClassName() {
    String result = getValue();
    
    // On nodes that are not ClassParmsN, $DEFAULT is returned unchanged as a literal class name.
    if (result.equals("$DEFAULT") && _pN instanceof ClassParmsN) {
      String defaultStubsClassName = defaultStubsClassName();
      Class c = _pN.classForName (defaultStubsClassName);
      // An empty string here makes every caller treat the stubs class as unspecified.
      if (c == null)
        return "";
      if (!isStubsClass(c))
        return "";
      return defaultStubsClassName;
    }
    
    return result;
  }
  private String defaultStubsClassName() {
    return (((ClassParmsN)_pN).getClassName() + "Stubs");
  }

  private void showClassLocation() {
    String stubsClassName = getStubsClassName ();
    if (Util.isEmptyString (stubsClassName)) {
      showErrorMessage ("Please specify the Stubs Class name");
      return;
    }
    
    // The loader is fetched before the resource lookup, and its return value is discarded.
    _pN.getClassLoader ();
    URL url = _pN.getClassResource (stubsClassName);

    if(url != null)
      showMessage(".class file located in:\n" + url);
    else
      showErrorMessage("Cannot locate .class file:\n" +  stubsClassName); 
  }

  private String getStubsSourcePath() {
    String stubsClassName = getStubsClassName ();
    if (Util.isEmptyString (stubsClassName)) {
      showErrorMessage ("Specify the Stubs Class name first");
      return null;
    }
    
    // Maps the class name to the absolute path of its .java source, which both the edit and
    // compile actions use.
    return _pN.getAbsolutePathToJava(stubsClassName);    
  }

  final void editStubsClass() {
    String absolutePathForJava = getStubsSourcePath();
    if (absolutePathForJava == null)
      return;
    Editor.showEditor (getParentFrame(), absolutePathForJava);
  }

  private void compileStubsClass() {
    String stubPath = getStubsSourcePath();
    if (stubPath == null)
      return;
    // A null return from compile is treated as success, so the field is re-checked against the
    // newly built class.
    if (_pN.compile(stubPath,this) == null)
        checkMe();
  }

  static String check(Method method) {
    return CheckStubsClass.check(method);
  }
}
