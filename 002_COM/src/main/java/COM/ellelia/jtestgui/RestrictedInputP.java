/*
 * A method input used in the restricted inputs list. Its arguments are created as ArgAutoP, and it
 * reports the MethodListP given to its constructor as its parent rather than its tree parent. All
 * instances share one fixed source class ID.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.MethodInfo;

import java.io.Serializable;

class RestrictedInputP extends MethodInput0P implements Serializable
{
  public static final long serialVersionUID = -2179193631650616710L;
  //---------------------------------------------------------------------------
  RestrictedInputP (ClassParmsN parent, MethodInfo mi, MethodListP sl)
  {
    super (parent, mi);
    _parent = sl;
  }
  //---------------------------------------------------------------------------
  protected ArgP newArgP (ClassParmsN parent, String type, String key0)
  {
    // Every argument of this input is created as an ArgAutoP, whatever its type.
    return new ArgAutoP (parent, type, key0);
  }
  //---------------------------------------------------------------------------
  public String getSourceClassID ()
  {
    return classID;
  }
  //---------------------------------------------------------------------------
  protected MethodListP getParent0 ()
  {
    // Returns the list passed to the constructor, which is distinct from the ClassParmsN handed to
    // the superclass.
    return _parent;
  }
  //---------------------------------------------------------------------------
  private static final String classID = "tmp_RestrictedInputP";
  private MethodListP _parent;
  //---------------------------------------------------------------------------
}
