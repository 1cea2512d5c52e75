/*
 * Turns a one-line "type name = expression" into the type, name and code of a repository entry,
 * and back again; the expression becomes the single return statement of the entry's generated
 * method.
 */
package COM.ellelia.jtestgui;

/** A repository entry whose value is an expression: "type name = expression". */
class RepositoryEntryConstantP extends RepositoryEntryP
{
  public static final long serialVersionUID = 1L;

  RepositoryEntryConstantP (ClassParmsN cpN, String ownerType, RepositoryP parent)
  {
    super (cpN, ownerType, parent);
  }

  RepositoryEntryConstantP (ClassParmsN cpN, String type, String name, String expr, RepositoryP parent)
  {
    this (cpN, RepositoryP.getType (parent), parent);
    set (type, name, expr);
  }

  String getBody ()
  {
    return "        return " + getCode () + ";";
  }

  String getText ()
  {
    return isSet () ? getReturnType () + " " + getName () + " = " + getCode () : "";
  }

  void setText (String text)
  {
    int eq = text.indexOf ('=');
    String head = eq < 0 ? text.trim () : text.substring (0, eq).trim ();
    // The last blank before '=' splits type from name: "int n = 3" gives head "int n", blank 3,
    // type "int", name "n" and code "3". With no blank the type is "", and with no '=' the code is
    // "", so isSet() is false.
    int blank = head.lastIndexOf (' ');
    set (blank < 0 ? "" : head.substring (0, blank), head.substring (blank + 1),
         eq < 0 ? "" : text.substring (eq + 1).trim ());
  }

  public String toString ()
  {
    return isSet () ? getText () : "<constant>";
  }
}
