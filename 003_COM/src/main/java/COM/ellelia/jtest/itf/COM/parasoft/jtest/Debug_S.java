/*
 * Wraps COM.ellelia.jtest.Debug: each static method first hands SE.exceptionIfEQ the name
 * java/lang/RuntimeException, its argument and a fixed comparison value, then calls the Debug
 * method of the same name with the same argument.
 */
package COM.ellelia.jtest.itf.COM.parasoft.jtest;

import COM.ellelia.jtest.Debug;
import COM.ellelia.jtest.SE;
import COM.ellelia.jtest.VM;

public class Debug_S {
  /**
   * Set once by the static block; it stays null if the lookup fails, and the constructor passes it
   * on as it is.
   */
  static Class _class;
  static {
    try {
      _class = Class.forName("COM.ellelia.jtest.Debug");
    } catch (ClassNotFoundException e) {
      VM.error("not found: COM.ellelia.jtest.Debug");
    } // end of catch
  } // end of static

  public Debug_S () {
    SE.invokeInit(this, _class, "()V");
  } // end of <init>


  public static void except_int (int x) {
    SE.exceptionIfEQ("java/lang/RuntimeException", x, 7);
    Debug.except_int(x);
  }
  public static void except_Object (Object z) {
    SE.exceptionIfEQ("java/lang/RuntimeException", z, null);
    Debug.except_Object(z);
  }
  public static void except_charArray (char[] x) {
    SE.exceptionIfEQ("java/lang/RuntimeException", x, null);
    Debug.except_charArray(x);
  }
  public static void except_charArray1 (char[] x) {
    // Comparison array holding '0', '1', '2', built fresh on each call.
    char[] s7 = new char[3];
    s7[0] = '0';
    s7[1] = '1';
    s7[2] = '2';
    SE.exceptionIfEQ("java/lang/RuntimeException", x, s7);
    Debug.except_charArray1(x);
  }
  public static void except_String (String s) {
    SE.exceptionIfEQ("java/lang/RuntimeException", s, "abc");
    Debug.except_String(s);
  }
}
