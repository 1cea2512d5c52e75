/*
 * Thin Rule subclass whose two constructors pass every argument straight to Rule's matching
 * constructors.
 */
package COM.ellelia.cwj;

public class BuiltinRule extends Rule {

  public BuiltinRule(String i, String n, String d, int impl) {
    super(i, n, d, impl);
  }

  BuiltinRule(String i, String n, String d, int impl, boolean isCVS) {
    super(i, n, d, impl, isCVS);
  }

}
