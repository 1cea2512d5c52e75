/*
 * Stands in for Double.valueOf: a symbolic string is matched against malformed samples, then
 * against three well-formed decimals, and the real Double.valueOf gives the result on each path.
 */
package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;

public class Double_S {

  public Double_S (String s) throws NumberFormatException {
    valueOf(s); // for the exception if needed 
    SE.invokeInit(this, s);
  }

  public static Double valueOf (String s) throws NumberFormatException {
    if (!SE.isSymbolic(s)) return Double.valueOf(s);

    String[] E = { "abc", "---", "1--", "", "+++++++++++++++++++" };
    if (SE.exceptionIfEQ_list("java/lang/NumberFormatException", s, E))
      // covers cases like "", "---", "+++++++++++++", ...
      return Double.valueOf(s);

    // usually correct cases
    String[] G1 = { "1.0", "-2.0", "1234.5678" };
    // The return value is not used; the parse below runs either way.
    SE.solveEQ_list(s, G1);
    return Double.valueOf(s);
  }
}
