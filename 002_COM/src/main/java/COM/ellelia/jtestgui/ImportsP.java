/*
 * Keeps a block of import statements as editable code and resolves type names against it. The
 * parsed import prefixes are cached in a transient field; setCode clears it, so the next lookup
 * reparses the new text. getClass tries, in order: primitive names (which give null), the exact
 * name, java.lang, each import, and finally the target class of the owning ClassParmsN. Each load
 * goes through that object's classForName.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.GMenuItem;
import COM.ellelia.util.JtestGUIRB;
import COM.ellelia.util.Util;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JMenuItem;

class ImportsP extends DefaultCodeP {

  ImportsP(ClassParmsN cmn) {
    super(cmn);
  }

  String getCode() {
    return getNonEmptyCode();
  }

  void setCode(String code) {
    super.setCode(code);
    imports = null;
  }

  /**
   * Transient, so it is null after deserialization and gets rebuilt on first use.
   */
  private transient String[] imports;

  private String[] getImports() {
    if (imports == null) {
      imports = calculateImports();
    }
    return imports;
  }

  /**
   * Splits the code on ';', keeps the tokens that start with "import", and drops the keyword and
   * any trailing '*'. For example, "import java.util.*; import java.io.File;" gives "java.util."
   * and "java.io.File".
   */
  private String[] calculateImports() {
    String code = getCode();
    if (code == null) {
      return new String[0];
    }
    StringTokenizer st = new StringTokenizer(code, ";");
    Vector v = new Vector();
    while (st.hasMoreTokens()) {
      String s = st.nextToken().trim();
      if (!s.startsWith("import")) continue;
      // 6 is the length of "import".
      s = s.substring(6, s.length()).trim();
      if (s.endsWith("*")) {
        s = s.substring(0, s.length() - 1);
      }
      verbose("calculateImports: " + s);
      v.addElement(s);
    }
    return Util.toStringArr(v);
  }

  Class getClass(String name) {
    // Primitives.
    if (name.equals("int") ||
        name.equals("boolean") ||
        name.equals("float") ||
        name.equals("long") ||
        name.equals("byte") ||
        name.equals("char") ||
        name.equals("short") ||
        name.equals("double")) {
      // Primitives give the same null result as a name that cannot be resolved.
      return null;
    }
    // Try exact match.
    Class c = loadClass(name);
    if (c != null) {
      return c;
    }
    // For example, "String" becomes "java.lang.String".
    c = loadClass(joinImport("java.lang.", name));
    if (c != null) {
      return c;
    }
    // Try imports.
    String[] ss = getImports();
    for (int i = 0; i < ss.length; i++) {
      String s = ss[i];
      s = joinImport(s, name);
      // Skips imports that cannot supply this name.
      if (s == null) continue;
      c = loadClass(s);
      if (c != null) {
        return c;
      }
    }
    // Try class target name.
    if (name.indexOf('.') == -1) {  // Do not consider matching subpackages.
      String cl = getClassParmsN().getClassName();
      // For example, a target class "a.b.Foo" resolves the name "Foo".
      if (cl.endsWith("." + name)) {
        c = loadClass(cl);
        if (c != null) {
          return c;
        }
      }
    }
    return null;
  }

  /**
   * A single-type import matches only its own simple name: ("java.io.File", "File") gives
   * "java.io.File". A wildcard prefix is extended: ("java.util.", "List") gives "java.util.List".
   * Any other pair, such as ("java.io.File", "List"), gives null.
   */
  private static String joinImport(String start, String end) {
    if (start.equals(end) || start.endsWith("." + end)) {
      return start;
    }
    if (start.endsWith(".")) {
      return start + end;
    }
    return null;
  }

  private Class loadClass(String name) {
    return getClassParmsN().classForName(name);
  }

  JMenuItem getEditImportsMI() {
    // Builds a new item on each call, parented to this object's frame; its action opens the
    // imports editor.
    return new EditImportsMI(this);
  }

  private static class EditImportsMI extends GMenuItem {
    EditImportsMI(ImportsP importsP) {
      super(JtestGUIRB.getString("ImportsP.Edit_Imports"), importsP.getParentFrame());
      this.importsP = importsP;
    }

    protected void action() {
      importsP.edit();
    }

    protected String[] getHelp() {
      return getHelp("EditImportsMI");
    }

    private final ImportsP importsP;
  }

  private static void verbose(String msg) {
    Util.verbose("Imports", msg);
  }

  public String toString() {
    return JtestGUIRB.getString("ImportsP.Imports");
  }

  public String getSourceClassID() {
    return "tmp_ImportsP";
  }

  public String getReturnType() {
    return "void";
  }

  public String getMethodCode() {
    // Returns an empty body when code is present, and null when it is not.
    if (getCode() != null) {
      return "";
    } else {
      return null;
    }
  }

   public static final long serialVersionUID = 8939383667027769125L;

}
