/*
 * Tree branch for the inputs of one method. Its children are ArgP nodes, one for the receiver of
 * an instance method and one per parameter, and it turns their values into generated Java source
 * that Compilator compiles. Naming, icon and key calls are delegated to MethodPImpl. The argument
 * list is transient and rebuilt lazily, while the serialized table keeps each ArgP, so a rebuild
 * reuses existing arguments and their inputs. Subclasses choose the ArgP type and the source class
 * ID.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.CF.Signature;
import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.tree.TreeObject;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

abstract class MethodInput0P extends ParmsBranchN implements MethodPIF, Serializable, CompilableForCheckingOnly {
  public static final long serialVersionUID = -2179193631650616710L;
  /**
   * Maps getKey(type, name) to its ArgP. It is serialized with the node, so arguments survive
   * saving and a rebuild finds the same objects.
   */
  private Hashtable _table = new Hashtable ();
  /**
   * Children in order as last built; transient, so it is null after deserialization until getArgs
   * rebuilds it.
   */
  private transient Vector args;
  private transient Compilator _compilator;
  MethodPImpl _methodPImpl;

  MethodInput0P(ClassParmsN parent, MethodInfo m) {
    super(parent);
    _methodPImpl = new MethodPImpl (parent, m);
  }

  protected abstract ArgP newArgP (ClassParmsN parent, String name, String declaredType);

  private Vector getArgs () {
    if (args == null)
      buildArgs ();
    return args;
  }

  /**
   * Looks up or creates the ArgP for this type and name, then appends it. args must already be a
   * fresh Vector, which buildArgs sets before calling this.
   */
  private void addArg (String name, String type) {
    String key = getKey (type, name);
    ArgP arg = (ArgP)_table.get (key);
    if (arg == null) {
      arg = newArgP (getClassParmsN (), name, type);
      _table.put (key, arg);
    }
    args.addElement (arg);
  }

  private void buildArgs () {
    args = new Vector ();
    MethodInfo method = getMethod ();
    // Instance methods get a leading THIS argument typed with the declaring class's signature;
    // static methods and constructors have no receiver.
    if (!method.isStatic () && !method.isCtor ()) {
      String declaringClassSig = Signature.classnameToSignature (method.getDeclaringClassName ());
      addArg ("THIS", declaringClassSig);
    }
    String[] types = method.javaParametersArray ();
    for (int i = 0; i < types.length; i++)
      addArg (method.getParameterName (i), types [i]);
    // Multiplicity and other values that depend on the children follow the new argument list, so
    // they are recomputed after every rebuild.
    recalculateChildDependentProperties ();
  }

  /**
   * For type "int" and name "count" the key is "int-count".
   */
  private static String getKey (String type, String name) {
    return type + "-" + name;
  }

  protected MethodListP getParent0 () {
    return (MethodListP)getParent ();
  }

  /**
   * Each tree fill rebuilds the argument list from the current MethodInfo, and the table keeps
   * earlier ArgP objects for reuse.
   */
  protected void fillingTree () {
    buildArgs ();
  }

  public int getChildCount() {
    return getArgs ().size ();
  }

  public TreeObject getChildAt (int i) {
    return (TreeObject)getArgs().elementAt(i);
  }

  protected boolean showMultiplicity () {
    return true;
  }

  /**
   * Adds View Source, whose runnable highlights this method through MethodPImpl.
   */
  public JPopupMenu getPopupMenu () {
    JPopupMenu popupMenu = super.getPopupMenu ();
    popupMenu.add (new GMenuItem (JtestGUIRB.getString ("JtestCommon.ViewSource"), getTreeObjectParentFrame (),
                                                                             new Thread () {
                                                                                public void run () {
                                                                                  _methodPImpl.highlight (MethodInput0P.this);
                                                                                }
                                                                             }));
    return popupMenu;
  }

  public boolean isSet () {
    return getMultiplicity() > 0;
  }

  /**
   * Generates an Object array initializer with one element per argument, indented 12 spaces. Each
   * element is followed by a comma, which is legal after the last one too; with no arguments it
   * yields just the braces. Field code that the arguments need is collected in usage.
   */
  String getCode(RepositoryUsage usage) {
    String s = "new Object [] {\n";
    String indent = "            ";
    for (int i = 0; i < getChildCount(); i++) {
      ArgP ca = (ArgP)getChildAt(i);
      s += indent + ca.getCode(usage) + ",\n";
    }
    s += "        }";
    return s;
  }

  /**
   * Same shape as getCode, but each element is the argument's string-values code, and no usage is
   * recorded.
   */
  String getArgsCode() {
    String s = "new Object [] {\n";
    String indent = "            ";
    for (int i = 0; i < getChildCount(); i++) {
      ArgP ca = (ArgP)getChildAt(i);
      s += indent + ca.getStringValuesCode() + ",\n";
    }
    s += "        }";
    return s;
  }

  /**
   * Null when there are no input combinations. Otherwise it is a void method from SourceGeneration
   * holding the inputs as tmp0 and the string values as tmp1. getCode must run before
   * usage.getCode, so the field declarations it recorded are appended after the footer.
   */
  public String getMethodCode() {
    if (getMultiplicity() == 0)
      return null;

    RepositoryUsage usage = new RepositoryUsage ();
    String s = SourceGeneration.header("void");
    String indent = "        ";
    s += indent + "Object[] tmp0 = " + getCode(usage) + ";\n";
    s += indent + "Object[] tmp1 = " + getArgsCode() + ";\n";
    s += SourceGeneration.footer();
    String fieldsCode = usage.getCode ();
    if (fieldsCode != null)
      s += fieldsCode;

    return s;
  }

  // Compilable
  public String compile (boolean ignored) {
    return getCompilator ().compile (ignored);
  }

  /**
   * Only true propagates up, marking the parent method list for recompilation as well; clearing
   * stays local.
   */
  public void setNeedsCompilation (boolean f) {
    getCompilator ().setNeedsCompilation (f);
    if (f) {
      MethodListP parent = getParent0 ();
      parent.setNeedsCompilation (true);
    }
  }

  public boolean getNeedsCompilation () {
    return getCompilator ().getNeedsCompilation ();
  }

  /**
   * Transient like args, so it is recreated after deserialization.
   */
  private Compilator getCompilator () {
    if (_compilator == null)
      _compilator = new Compilator (this);
    return _compilator;
  }

  // methodPImpl
  public String toString () {
    return _methodPImpl.toString ();
  }

  public Icon getIcon () {
    return _methodPImpl.getIcon (this);
  }

  public ClassParmsN getClassParmsN () {
    return _methodPImpl.getClassParmsN ();
  }

  public MethodInfo getMethod () {
    return _methodPImpl.getMethod ();
  }

  public void setMethodInfo (MethodInfo methodInfo) {
    _methodPImpl.setMethodInfo (methodInfo);
  }

  public void setClassParmsN(ClassParmsN cptp) {
    _methodPImpl.setClassParmsN (cptp);
  }

  public MethodInfo getMethodInfo () {
    return _methodPImpl.getMethodInfo ();
  }

  public String getKey () {
    return _methodPImpl.getKey ();
  }

  public abstract String getSourceClassID();
}
