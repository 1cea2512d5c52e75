package COM.ellelia.jtestgui;

/** A repository entry whose value a method body computes: the first line
 *  says "type name", the lines after it are the statements of the body. */
class RepositoryEntryMethodP extends RepositoryEntryP
{
  public static final long serialVersionUID = 1L;

  RepositoryEntryMethodP (ClassParmsN cpN, String ownerType, RepositoryP parent)
  {
    super (cpN, ownerType, parent);
  }

  String getBody ()
  {
    return getCode ();
  }

  String getText ()
  {
    return isSet () ? getReturnType () + " " + getName () + "\n" + getCode () : "";
  }

  void setText (String text)
  {
    int nl = text.indexOf ('\n');
    String head = nl < 0 ? text.trim () : text.substring (0, nl).trim ();
    int blank = head.lastIndexOf (' ');
    set (blank < 0 ? "" : head.substring (0, blank), head.substring (blank + 1),
         nl < 0 ? "" : text.substring (nl + 1));
  }

  public String toString ()
  {
    return isSet () ? getReturnType () + " " + getName () + " ()" : "<method>";
  }
}
