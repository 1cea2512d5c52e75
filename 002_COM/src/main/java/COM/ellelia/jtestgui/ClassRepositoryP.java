/*
 * The class-level node of the inputs repository. It hands its class parameters and the tag "C" to
 * RepositoryP and names itself "Class", with source class ID "CR" and help under
 * "ClassInputRepository".
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestGUIRB;

import java.io.Serializable;

/** The inputs repository of the class under test. */
class ClassRepositoryP extends RepositoryP implements Serializable
{
  public static final long serialVersionUID = 1L;

  ClassRepositoryP (ClassParmsN cpN)
  {
    super (cpN, "C");
  }

  String getTypeName ()
  {
    return "Class";
  }

  public String toString ()
  {
    return JtestGUIRB.getString ("GlobalRepositoryP.Inputs_Repository_deprecated");
  }

  protected String[] getHelp () { return getHelp ("ClassInputRepository"); }

  public String getSourceClassID () { return "CR"; }
}
