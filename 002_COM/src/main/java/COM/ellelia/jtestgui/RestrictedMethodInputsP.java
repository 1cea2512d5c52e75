/*
 * Lists the restricted method inputs of a class, with a DefaultThisP shown as an extra child at
 * index 0 in front of the inputs the superclass holds. getMethodCode generates one static dispatch
 * method that takes a method name and an argument number. Argument number -1 returns the default
 * "this" value, and each method with chosen argument values gets an if block containing a switch
 * on the argument index. Repository entries used by those values are collected into a
 * RepositoryUsage and their code is appended after the dispatch method.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodInfo;
import COM.ellelia.util.CF.Signature;
import COM.ellelia.util.JB;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObject;

import java.io.Serializable;

import javax.swing.Icon;

class RestrictedMethodInputsP extends MethodInputs0P implements Serializable
{
  public static final long serialVersionUID = 4396537194521162944L;
  //---------------------------------------------------------------------------
  RestrictedMethodInputsP (ClassParmsN parent)
  {
    super (parent); // child a RestrictedInputP
    // When the option is off, the method list is not calculated.
    if (! Util.optionResMetInp ())
      setDoNotCalculateMethodList (true);
  }
  //---------------------------------------------------------------------------
  MethodPIF createPIF (ClassParmsN parent, MethodInfo mi)
  {
    return new RestrictedInputP (parent, mi, this);
  }
  //---------------------------------------------------------------------------
  protected void fillingTree ()
  {
    super.fillingTree ();
    // The DefaultThisP is built once and rebuilt only when it is missing or no longer attached to
    // a class. It uses the class name in signature form.
    if (_defaultThisP != null && _defaultThisP.getClassParmsN () != null)
      return; // done
    ClassParmsN p = getClassParmsN ();
    String cn = Signature.classnameToSignature (p.getClassName ());
    _defaultThisP = new DefaultThisP (p, cn, this);
  }
  //---------------------------------------------------------------------------
  public int getChildCount ()
  {
    // One more than the superclass count, for the DefaultThisP at index 0.
    int n = super.getChildCount () + 1;
    return n;
  }
  //---------------------------------------------------------------------------
  public TreeObject getChildAt (int i)
  {
    if (i == 0)
      return _defaultThisP;
    // Indices after 0 shift down by one; for example, child 3 here is the superclass's child 2.
    return super.getChildAt (i - 1);
  }
  //---------------------------------------------------------------------------
  protected String toString0 ()
  {
    return JtestGUIRB.getString ("RestrictedMethodInputsP.RestrictedInputs");
  }
  //---------------------------------------------------------------------------
  protected boolean showMultiplicity ()
  {
    return false;
  }
  //---------------------------------------------------------------------------
  protected Icon getIcon ()
  {
    // The icon uses the TreeObjectBranch class, loaded once and cached in a static field.
    return getIconDefault (treeObjectBranchClass == null ? (treeObjectBranchClass = loadClass ("COM.ellelia.util.tree.TreeObjectBranch")) : treeObjectBranchClass);
  }
  //---------------------------------------------------------------------------
  public void recalculateMultiplicity ()
  {
    // The node is marked dirty only when recalculating actually changed the multiplicity.
    int o = getMultiplicity ();
    super.recalculateMultiplicity ();
    if (o != getMultiplicity ())
      setDirty ();
  }
  //---------------------------------------------------------------------------
  public String getSourceClassID ()
  {
    return JB.stcRestrictedInputsID ();
  }
  //---------------------------------------------------------------------------
  public String getMethodCode ()
  {
    RepositoryUsage repositoryUsage = new RepositoryUsage ();
    // The dispatch code is built once to test whether there is any, and again to emit it. Both
    // builds add to the same RepositoryUsage, and its per-key check keeps entries from being
    // duplicated.
    if (getDispatchCode (repositoryUsage) == null)
      return null;
    String code = "    static Object " + JB.stcMethodName () + " (String method, int arg_num)\n" +
      "    throws Exception {\n";
    code += getDispatchCode (repositoryUsage) + SourceGeneration.getMethodEnd ();
    String repositoryUsageCode = repositoryUsage.getCode ();
    if (repositoryUsageCode != null)
      code += repositoryUsageCode;
    return code;
  }
  //---------------------------------------------------------------------------
  String getDispatchCode (RepositoryUsage repositoryUsage)
  {
    String code = "";
    if (_defaultThisP != null)
    {
      String argCode = getArgCode (_defaultThisP, repositoryUsage);
      if (argCode != null)
      {
        // Argument number -1 selects the default "this" value.
        code += "          if (arg_num == -1)\n";
        code += "              return " + argCode + ";\n";
      }
    }
    // The loop starts at 1 to skip the DefaultThisP at index 0, which was handled above.
    for (int i = 1; i < getChildCount (); i++)
    {
      MethodInput0P child = (MethodInput0P) getChildAt (i);
      String methodInputCode = getMethodCode (child, repositoryUsage);
      if (methodInputCode != null)
        code += methodInputCode;
    }
    // The trailing return null covers any method name or argument that matches no branch. An empty
    // body yields null, so no method is generated.
    if (code.length () > 0)
    {
      // add dummy return statement
      code += "\n";
      code += "        return null;\n";
    }
    else
      code = null;
    return code;
  }
  //---------------------------------------------------------------------------
  private String getMethodCode (MethodInput0P methodInput, RepositoryUsage repositoryUsage)
  {
    String methodCode = "";
    // one case per argument that has an input value
    for (int i = 0; i < methodInput.getChildCount (); i++)
    {
      ArgP argP = (ArgP) methodInput.getChildAt (i);
      String argCode = getArgCode (argP, repositoryUsage);
      if (argCode != null) // selected
        methodCode += "                case " + i + ": return " + argCode + ";\n";
    }
    if (methodCode.length () > 0)
    {
      String name = methodInput.getKey ();
      methodCode = "        if (method.equals (\"" + name + "\")) {\n" +
        "            switch (arg_num) {\n" +
        methodCode +
        "            }\n" +
        "            return null;\n" +
        "        }\n";
    }
    else
      methodCode = null;
    return methodCode;
  }
  //---------------------------------------------------------------------------
  private String getArgCode (ArgP argP, RepositoryUsage repositoryUsage)
  {
    // An argument with no input value yields null. Otherwise only its first child is used, and its
    // code is wrapped as a one-element Object array.
    if (argP.getChildCount () == 0)
      return null;
    String code = null;
    InputValueP inputValueP = (InputValueP) argP.getChildAt (0);
    code = inputValueP.getCode (repositoryUsage);
    if (code != null)
      code = "new Object [] {" + code + "}";
    return code;
  }
  //---------------------------------------------------------------------------
  static Class loadClass (String name)
  {
    try
    {
      // A missing class is rethrown as NoClassDefFoundError with the same message.
      return Class.forName (name);
    }
    catch (ClassNotFoundException cnf)
    {
      throw new NoClassDefFoundError (cnf.getMessage ());
    }
  }
  //---------------------------------------------------------------------------
  private DefaultThisP _defaultThisP;
  /**
   * Lazily filled cache for getIcon, shared by all instances.
   */
  static Class treeObjectBranchClass;
  //---------------------------------------------------------------------------
}
