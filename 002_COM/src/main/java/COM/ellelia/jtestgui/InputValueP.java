/*
 * Holds the value a user types for one argument as an editable tree leaf, and turns it into Java
 * source for compilation. Edits go through setValue, which trims trailing semicolons and, on a
 * real change, marks this node and its parent ArgP as needing compilation. getCode wraps the full
 * value according to the parent's signature, and getMethodCode embeds that in a method returning a
 * one-element Object array, with any repository usage code appended. Compilation state lives in a
 * Compilator that is created lazily and is transient, so it is rebuilt on first use after
 * deserialization.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.Signature;
import COM.ellelia.util.Util;
import COM.ellelia.util.tree.TreeObjectDeleteMI;

import java.io.Serializable;

import javax.swing.JPopupMenu;

class InputValueP extends ParmsLeafN
    implements Serializable, CompilableForCheckingOnly
{
  public static final long serialVersionUID = -505998970870813461L;

  private ArgP _parent;

  InputValueP(ParmsN pN, ArgP parent)
  {
    super(pN);
    _parent = parent;
  }

  void setValue(String s)
  {
    // Strips every trailing semicolon, not just one, so "5;;" becomes "5".
    while (s != null && s.length() > 0
           && s.endsWith(";"))
      s = s.substring(0, s.length() - 1);

    // Only a value that differs from the current one triggers recompilation and a tree refresh;
    // re-entering the same text does nothing.
    if (!s.equals(_value))
    {
      setNeedsCompilation(true);
      _value = s;
      nodeChanged();
    }
  }

  protected String getValue()
  {
    return _value;
  }

  private String getSignature()
  {
    return _parent.getSignature();
  }

  private String _value = "";
  private transient Compilator _compilator;

  public String toString()
  {
    return _value;
  }

  protected boolean isEditable()
  {
    return true;
  }

  /**
   * A String edit is applied; any other value goes to Util.NYI. Either way false is returned.
   */
  public boolean valueForPathChanged(Object v)
  {
    if (v instanceof String)
      setValue((String) v);
    else
      Util.NYI(v.toString());
    return false;
  }

  public JPopupMenu getPopupMenu()
  {
    JPopupMenu popupMenu = super.getPopupMenu();
    popupMenu.add(new TreeObjectDeleteMI(this));
    return popupMenu;
  }

  protected String checkMeAction0(Compilable parent, boolean checkAll)
  {
    String cParm = super.checkMeAction0(parent, checkAll);
    if (cParm != null)
      return cParm;
    // Runs only after the superclass check passes: a primitive-typed argument whose value begins
    // with a quote is reported as an error.
    if (Signature.isPrimitive(getSignature())
        && getFullValue().trim().startsWith("\""))
    {
      return "Primitive values should not start with the character \"";
    }
    return null;
  }

  public boolean isSet()
  {
    return true;
  }

  /**
   * getCode and the primitive check read the value through this method rather than _value, so an
   * override changes both.
   */
  protected String getFullValue()
  {
    return _value;
  }

  final String getCode(RepositoryUsage usage)
  {
    String signature = getSignature();
    String fullValue = getFullValue();
    // Values that come from the repository register their entry, so getMethodCode can append the
    // matching usage code.
    if (this instanceof RepositoryInputValueP)
      usage.add(((RepositoryInputValueP) this).getEntry());

    // The value is put on lines of its own, so a trailing line comment inside it cannot swallow
    // the closing parenthesis or brace that follows.
    final String beforeVal
      = "\n"
      + fullValue
      + "\n";
    final String className = Signature.className(signature);
    // For a value "3", a primitive signature gives "new <className> (\n3\n)" and any other
    // signature gives the cast "(<className>) \n3\n".
    if (Signature.isPrimitive(signature))
    {
      return "new " + className + " (" + beforeVal + ")";
    }
    else
    {
      return "(" + className + ") " + beforeVal;
    }
  }

  public String getSourceClassID()
  {
    return "tmp_InputValueP";
  }

  public String getMethodCode()
  {
    RepositoryUsage usage = new RepositoryUsage();
    String s =
      new StringBuffer().append(SourceGeneration.methodHeader("Object[]")).append("        return new Object [] {").append(this.getCode(usage)).append("};\n").append(SourceGeneration.methodFooter()).toString();
    // Usage code, when there is any, is appended after the method footer rather than inside the
    // method.
    String s1 = usage.getCode();
    if (s1 != null)
      s = (new StringBuffer()).append(s).append(s1).toString();
    return s;
  }

  public ClassParmsN getClassParmsN()
  {
    return _parent.getClassParmsN();
  }

  public String compile(boolean cleanCache)
  {
    return getCompilator().compile(cleanCache);
  }

  public void setNeedsCompilation(boolean needsCompilation)
  {
    getCompilator().setNeedsCompilation(needsCompilation);
    // Only a true flag is pushed to the parent ArgP; clearing the flag affects just this node.
    if (needsCompilation)
      _parent.setNeedsCompilation(needsCompilation);
  }

  public boolean getNeedsCompilation()
  {
    return getCompilator().getNeedsCompilation();
  }

  private Compilator getCompilator()
  {
    if (_compilator == null)
      _compilator = new Compilator(this);
    return _compilator;
  }
}
