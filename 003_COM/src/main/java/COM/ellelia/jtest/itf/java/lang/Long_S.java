/*
 * Stands in for Long parsing: symbolic strings are checked against malformed samples, then matched
 * against three sample values, and every path ends in Long.parseLong with the given radix. valueOf
 * and the constructor reuse parseLong.
 */
package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;

public class Long_S {
  public Long_S (String x0) throws NumberFormatException {
    parseLong(x0); // to throw exception if necessary
    SE.invokeInit(this, x0);
  }
  public static long parseLong (String x0, int x1) throws NumberFormatException {
    if (!SE.isSymbolic(x0))
      return Long.parseLong(x0, x1);
    String[] E = { "#$%", "---", "1--", "", "+++++++++++++++++++" };
    if (SE.exceptionIfEQ_list("java/lang/NumberFormatException", x0, E))
      return Long.parseLong(x0, x1);

    String[] G1 = { "12345", "-765", "0" };
    // Its result is not checked; the real parse below decides the value.
    SE.solveEQ_list(x0, G1);
    return Long.parseLong(x0, x1);
  }
  public static long parseLong (String x0) throws NumberFormatException {
    return parseLong(x0,10);
  }
  public static Long valueOf (String x0) throws NumberFormatException {
    return valueOf(x0, 10);
  }
  public static Long valueOf (String x0, int x1) throws NumberFormatException {
    return new Long(parseLong(x0, x1));
  }
}
