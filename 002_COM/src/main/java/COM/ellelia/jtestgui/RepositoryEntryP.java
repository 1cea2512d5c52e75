package COM.ellelia.jtestgui;

import java.io.Serializable;

/** An entry of an inputs repository: a named value of a Java type that
 *  user-defined inputs can use. Its code becomes a static method of the
 *  class compiled for the inputs that use it.
 */
abstract class RepositoryEntryP extends ParmsLeafWithUIN implements Serializable
{
  public static final long serialVersionUID = 1L;

  RepositoryEntryP (ClassParmsN cpN, String ownerType, RepositoryP parent)
  {
    super (cpN);
    _ownerType = ownerType;
    _parent = parent;
  }

  String getOwnerType ()
  {
    return _ownerType;
  }

  String getReturnType ()
  {
    return _type;
  }

  String getKey ()
  {
    return _ownerType + "." + _type + "." + _name;
  }

  /** "null" for the null constant, null while the entry is not defined,
   *  else the type of the entry. */
  String getInputType ()
  {
    if (! isSet ())
      return null;
    return "null".equals (_code.trim ()) ? "null" : _type;
  }

  String getInputLabel ()
  {
    return isSet () ? _name : null;
  }

  public boolean isSet ()
  {
    return _type.length () > 0 && _name.length () > 0 && _code.trim ().length () > 0;
  }

  /** The call of the method that gives the value of the entry. */
  String getInputCode ()
  {
    return getMethodName (_ownerType) + " ()";
  }

  String getMethodCode (String ownerType)
  {
    return "    static " + _type + " " + getMethodName (ownerType) + " () throws Throwable {\n"
      + getBody () + "\n    }\n";
  }

  /** The statements of the method that gives the value. */
  abstract String getBody ();

  /** The entry as the user edits it. */
  abstract String getText ();

  /** Sets the entry from the text the user edited. */
  abstract void setText (String text);

  void set (String type, String name, String code)
  {
    _type = type.trim ();
    _name = name.trim ();
    _code = code;
    nodeChanged ();
    if (_parent != null)
      _parent.setNeedsCompilation (true);
  }

  String getCode ()
  {
    return _code;
  }

  String getName ()
  {
    return _name;
  }

  private String getMethodName (String ownerType)
  {
    StringBuffer s = new StringBuffer ("rep_" + ownerType + "_");
    String t = _type + "_" + _name;
    for (int i = 0; i < t.length (); i++)
      s.append (Character.isJavaIdentifierPart (t.charAt (i)) ? t.charAt (i) : '_');
    return s.toString ();
  }

  private String _ownerType;
  private RepositoryP _parent;
  private String _type = "";
  private String _name = "";
  private String _code = "";
}
