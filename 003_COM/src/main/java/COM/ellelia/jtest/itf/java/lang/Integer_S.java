/*
 * Stands in for Integer parsing: non-symbolic strings go straight to Integer.parseInt, while
 * symbolic ones are checked against malformed samples and then passed to SE.solveEQ with an
 * Integer_parseInt_Set for the radix. The constructor, valueOf and decode all route through
 * parseInt, so each ends in the library parse and its NumberFormatException.
 */
package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;

public class Integer_S {
  public Integer_S (String x0) throws NumberFormatException {
    parseInt(x0); // to throw exception if necessary
    SE.invokeInit(this, x0);
  }
  public static int parseInt (String x0, int x1) throws NumberFormatException {
    if (!SE.isSymbolic(x0))
      return Integer.parseInt(x0, x1);
    String[] E = { "#$%", "---", "1--", "", "+++++++++++++++++++" };
    if (SE.exceptionIfEQ_list("java/lang/NumberFormatException", x0, E))
      return Integer.parseInt(x0, x1);

    // Both branches make the same Integer.parseInt call, so the boolean changes no result.
    if (!SE.solveEQ(x0, new Integer_parseInt_Set(x1)))
      return Integer.parseInt(x0, x1);
    // provide the set
    return Integer.parseInt(x0, x1);
  }
  public static int parseInt (String x0) throws NumberFormatException {
    return parseInt(x0,10);
  }
  public static Integer valueOf (String x0) throws NumberFormatException {
    return valueOf(x0,10);
  }
  public static Integer valueOf (String x0, int x1) throws NumberFormatException {
    return new Integer(parseInt(x0, x1));
  }
  public static Integer decode (String x0) throws NumberFormatException {
    // UNDONE: non-Decimal cases
    return valueOf(x0,10);
  }

  public static boolean parseInt_EQ (String x0, int x1) {
    return parseInt_EQ(x0, 10, x1);
  }
  public static boolean parseInt_EQ (String x0, int x1, int x2) {
    return SE.solveEQ(x0, new Integer_parseInt_Set(x2, x1));
  }
  public static boolean valueOf_EQ (String x0, Integer x1) {
    return valueOf_EQ(x0, 10, x1);
  }
  public static boolean valueOf_EQ (String x0, int x1, Integer x2) {
    // A null expected Integer gives false before intValue() could throw.
    if (x2 == null) return false;
    return SE.solveEQ(x0, new Integer_parseInt_Set(x2.intValue(), x1));
  }
}
