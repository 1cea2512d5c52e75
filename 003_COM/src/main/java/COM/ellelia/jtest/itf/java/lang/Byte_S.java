/*
 * Stands in for java.lang.Byte parsing: a non-symbolic string goes straight to Byte.parseByte,
 * while a symbolic one is first checked against malformed samples and then handed to SE.solveEQ
 * with a Byte_parseByte_Set for the radix. Every path ends in the real parse, so the value and any
 * NumberFormatException come from the library. The _EQ methods return solveEQ's answer for a
 * wanted byte, with radix 10 by default.
 */
package COM.ellelia.jtest.itf.java.lang;

import COM.ellelia.jtest.SE;

public class Byte_S {
  public Byte_S (String x0) throws NumberFormatException {
    parseByte(x0); // to throw exception if necessary
    SE.invokeInit(this, x0);
  }
  public static byte parseByte (String x0, int x1) throws NumberFormatException {
    if (!SE.isSymbolic(x0))
      return Byte.parseByte(x0, x1);
    String[] E = { "#$%", "---", "1--", "", "+++++++++++++++++++" };
    if (SE.exceptionIfEQ_list("java/lang/NumberFormatException", x0, E))
      return Byte.parseByte(x0, x1);

    // Either outcome of solveEQ leads to the same Byte.parseByte call, so the boolean picks no
    // different result.
    if (!SE.solveEQ(x0, new Byte_parseByte_Set(x1)))
      return Byte.parseByte(x0, x1);
    // provide the set
    return Byte.parseByte(x0, x1);
  }
  public static byte parseByte (String x0) throws NumberFormatException {
    return parseByte(x0,10);
  }
  public static Byte valueOf (String x0) throws NumberFormatException {
    return valueOf(x0, 10);
  }
  public static Byte valueOf (String x0, int x1) throws NumberFormatException {
    return new Byte(parseByte(x0, x1));
  }

  public static boolean parseByte_EQ (String x0, byte x1) {
    return parseByte_EQ(x0, 10, x1);
  }
  public static boolean parseByte_EQ (String x0, int x1, byte x2) {
    return SE.solveEQ(x0, new Byte_parseByte_Set(x2, x1));
  }
  public static boolean valueOf_EQ (String x0, Byte x1) {
    return valueOf_EQ(x0, 10, x1);
  }
  public static boolean valueOf_EQ (String x0, int x1, Byte x2) {
    // A null expected Byte gives false before byteValue() could throw.
    if (x2 == null) return false;
    return SE.solveEQ(x0, new Byte_parseByte_Set(x2.byteValue(), x1));
  }
}
