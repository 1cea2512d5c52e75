/*
 * Stands in for Short parsing: non-symbolic strings go straight to Short.parseShort, while
 * symbolic ones meet malformed samples and then SE.solveEQ with a Short_parseShort_Set. The
 * constructor and valueOf reuse parseShort, and the _EQ methods return solveEQ's answer for a
 * wanted short, with radix 10 by default.
 */
package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;

public class Short_S {
  public Short_S (String x0) throws NumberFormatException {
    parseShort(x0); // to throw exception if necessary
    SE.invokeInit(this, x0);
  }
  public static short parseShort (String x0, int x1) throws NumberFormatException {
    if (!SE.isSymbolic(x0))
      return Short.parseShort(x0, x1);
    String[] E = { "#$%", "---", "1--", "", "+++++++++++++++++++" };
    if (SE.exceptionIfEQ_list("java/lang/NumberFormatException", x0, E))
      return Short.parseShort(x0, x1);

    // Either answer from solveEQ ends in the same Short.parseShort call.
    if (!SE.solveEQ(x0, new Short_parseShort_Set(x1)))
      return Short.parseShort(x0, x1);
    // provide the set
    return Short.parseShort(x0, x1);
  }
  public static short parseShort (String x0) throws NumberFormatException {
    return parseShort(x0,10);
  }
  public static Short valueOf (String x0) throws NumberFormatException {
    return valueOf(x0, 10);
  }
  public static Short valueOf (String x0, int x1) throws NumberFormatException {
    return new Short(parseShort(x0, x1));
  }

  public static boolean parseShort_EQ (String x0, short x1) {
    return parseShort_EQ(x0, 10, x1);
  }
  public static boolean parseShort_EQ (String x0, int x1, short x2) {
    return SE.solveEQ(x0, new Short_parseShort_Set(x2, x1));
  }
  public static boolean valueOf_EQ (String x0, Short x1) {
    return valueOf_EQ(x0, 10, x1);
  }
  public static boolean valueOf_EQ (String x0, int x1, Short x2) {
    // A null expected Short gives false rather than being unboxed.
    if (x2 == null) return false;
    return SE.solveEQ(x0, new Short_parseShort_Set(x2.shortValue(), x1));
  }
}
