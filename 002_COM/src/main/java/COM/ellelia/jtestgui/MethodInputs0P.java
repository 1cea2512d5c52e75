/*
 * Method list that turns all its method-input children into one generated method returning a
 * Hashtable, which compile hands to the list's compilator.
 */
package COM.ellelia.jtestgui;

import java.io.Serializable;

abstract class MethodInputs0P extends MethodListP implements Serializable, Compilable {
  public static final long serialVersionUID = 3396533194521162944L;

  MethodInputs0P(ClassParmsN parent) {
    super(parent);
  }

  /**
   * For each child with key K it emits table.put("K", inputs array) and table.put("<Args>_K",
   * string-values array), then a return of the table. Every child must be a MethodInput0P, or the
   * cast fails. One usage object collects field code for all methods.
   */
  String buildTable (RepositoryUsage usage) {
    String indent0 = "        ";
    String s0 = indent0 + "java.util.Hashtable table = new java.util.Hashtable ();" + "\n" + "\n";
    for (int i = 0; i < getChildCount (); i++) {
      MethodInput0P mi = (MethodInput0P)getChildAt (i);
      String methodKey = mi.getKey ();
      String inputsCode = mi.getCode (usage);
      String argsCode = mi.getArgsCode ();
      String s1 = s0 + indent0 + "table.put (\"" + methodKey + "\", " + inputsCode + ");" + "\n";
      String s2 = s1 + indent0 + "table.put (\"" + "<Args>_" + methodKey + "\", " + argsCode + ");" + "\n";

      s0 = s2;
    }
    s0 += "\n";
    String s1 = s0 + indent0 + "return table;" + "\n";
    String s2 = s1;
    return s2;
  }

  /**
   * Null when multiplicity is zero. Otherwise it is header, table code and footer, followed by any
   * field declarations gathered while building the table.
   */
  public String getMethodCode () {
    if (getMultiplicity () == 0)
      return null;

    RepositoryUsage usage = new RepositoryUsage ();
    String s = SourceGeneration.header ("java.util.Hashtable") + buildTable (usage) + SourceGeneration.footer ();
    String fieldsCode = usage.getCode ();
    if (fieldsCode != null)
      s += fieldsCode;

    return s;
  }

  // Compilable

  public String compile (boolean ignored) {
    return getCompilator ().compile (ignored);
  }

  public abstract String getSourceClassID ();
}
