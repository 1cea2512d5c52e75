/*
 * Static helpers for test programs: most are native hooks for printing, input, breakpoints, paths
 * and coverage. The Java-bodied except_ methods throw RuntimeException only for one chosen input
 * each, so a caller can drive an exception path on demand.
 */
package COM.ellelia.jtest;

public class Debug {
  public static void throwException() {
    throw new RuntimeException();
  }

  public static void throwException(String msg) {
    throw new RuntimeException(msg);
  }

  public native static String variableName(Object obj);

  public native static void println(int val);
  public native static void println(int prec, long val);
  public native static void println(long val);
  public native static void println(float val);
  public native static void println(int prec, double val);
  public native static void println(String str);

  /**
   * Booleans are printed through the int overload, true as 1 and false as 0.
   */
  public static void println(boolean b) {
    if (b) {
      println(1);
    } else {
      println(0);
    }
  }

  public native static void breakpoint(Object o); 
  public native static void nativeMethod();
  public native static void nativeMethod_String(String s);
  public native static int input();
  public native int input_instance();

  public static int plain_input() {
    println("tgs/Debug.plain_input():");
    // Returns the code of 'a', 97, without reading any input.
    return 'a';
  }

  public native static void verbose(String str);
  public native static void printObject(Object obj);
  public native static void Coverage__showAll();
  public native static void Path__add(String where);

  public static void except_int(int x) {
    // Only 7 throws; every other int returns normally.
    if (x == 7) {
      throw new RuntimeException();
    }
  }

  public static void except_Object(Object o) {
    if (o == null) {
      throw new RuntimeException();
    }
  }

  public static void except_charArray(char[] o) {
    if (o == null) {
      throw new RuntimeException();
    }
  }

  public static void except_charArray1(char[] o) {
    char[] arr = {'0', '1', '2'};
    // Throws only for exactly the three characters '0','1','2'; any other length or a mismatching
    // character returns, and a null array fails on the length read with NullPointerException.
    if (o.length == arr.length) {
      for (int i = 0; i < o.length; i++) {
	if (o[i] != arr[i]) {
	  return;
	}
      }
      throw new RuntimeException();
    }
  }

  public static void except_String(String s) {
    // Throws only when s equals "abc"; a null s makes compareTo throw NullPointerException
    // instead.
    if (s.compareTo("abc") == 0) {
      throw new RuntimeException();
    }
  }
  public native static boolean flag(String name);
  public native static void testAfOnExit();

  public native static boolean nativeEQ(int x1, int x2);
}
