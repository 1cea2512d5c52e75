/*
 * Static entry points that make values of primitive, String and String-array types, raise
 * exceptions on a condition, record events, mark changes and invoke methods by name. Many methods
 * hand their work to SE, and the rest are native, so their behaviour is outside the Java code. The
 * byte and short makers reuse the bounded int maker and narrow its result. The long, float and
 * double makers return zero. The class keeps no state of its own.
 */
package COM.ellelia.jtest;

public class JTest {
  public static int make_int() {
    return SE.make_int();
  }
  
  public static int make_int(int min, int max) {
    return SE.make_int_set(min, max);
  }

  public native static boolean make_boolean();

  public static byte make_byte() {
    // Asks for a value in the full byte range, -128 to 127; the cast keeps only the low eight bits
    // of whatever int comes back.
    return (byte) make_int(Byte.MIN_VALUE, Byte.MAX_VALUE);
  }

  public static short make_short() {
    // Uses the same pattern as make_byte with the short bounds, -32768 to 32767; the cast keeps
    // the low sixteen bits.
    return (short) make_int(Short.MIN_VALUE, Short.MAX_VALUE);
  }

  public static char make_char() {
    return SE.make_char();
  }

  public static long make_long() {
    // Gives the constant 0 every time, so callers get no varying long.
    return 0;
  }

  public static float make_float() {
    return 0;
  }

  public static double make_double() {
    return 0;
  }

  public static String make_String() {
    return SE.make_String();
  }

  public static String make_String_nonnull() {
    return SE.make_String_nonnull();
  }
  
  public static String[] make_StringArray_nonnull() {
    return SE.make_StringArray_nonnull();
  }

  public static void throwsIf(String className, boolean cond) {
    SE.exceptionIf_restrict(className, cond);
  }

  public static void throwsSpontaneous(String className) {
    // Sends a null method name to the native two-argument form.
    throwsSpontaneous(className, null);
  }
  
  public native static void throwsSpontaneous(String className,String methodName);

  public static void throwsNullPointerException(Object node) {
    // The exception class is named in slash-separated internal form; the condition is whether
    // SE.op_EQ judges node equal to null.
    throwsIf("java/lang/NullPointerException", SE.op_EQ(node, null));
  }

  public native static boolean eventHappened(String className);

  public native static void addEvent(String className);

  public native static void spontaneousChange(Object node, String reason);

  public native static void spontaneousChange(Object node);

  public native static void spontaneousChange(int value);

  public native static void spontaneousChange(int value, String reason);

  public static boolean isSymbolic(Object ref) {
    return SE.isSymbolic(ref);
  }

  public static Object strip(Object ref) {
    return SE.strip(ref);
  }

  public static boolean solveEQ_list(Object node, Object[] o) {
    return SE.solveEQ_list(node, o);
  }
  
  public static void assert_(boolean eq) {
    // Only a false argument reaches VM.NYI; a true one returns with no effect.
    if (!eq) {
      VM.NYI();
    } 
  }
  
  public static void NYI() {
    VM.NYI();
  }

  public static void NYI(String what) {
    VM.NYI(what);
  }

  public native static void inPrecondition(boolean eq);

  public native static void inPostcondition(boolean eq);

  public native static Object makeThis(String className);

  public native static void invkV(String className,
				  String methodName,
				  String methodSig,
				  Object this_ptr,
				  Object[] args);

  public native static boolean invkZ(String className,
				     String methodName,
				     String methodSig,
				     Object this_ptr,
				     Object[] args);

  public native static byte invkB(String className,
				  String methodName,
				  String methodSig,
				  Object this_ptr,
				  Object[] args);

  public native static char invkC(String className,
				 String methodName,
				 String methodSig,
				 Object this_ptr,
				 Object[] args);

  public native static short invkS(String className,
				  String methodName,
				  String methodSig,
				  Object this_ptr,
				  Object[] args);

  public native static int invkI(String className,
				 String methodName,
				 String methodSig,
				 Object this_ptr,
				 Object[] args);

  public native static long invkJ(String className,
				  String methodName,
				  String methodSig,
				  Object this_ptr,
				  Object[] args);

  public native static float invkF(String className,
				 String methodName,
				 String methodSig,
				 Object this_ptr,
				 Object[] args);

  public native static double invkD(String className,
				   String methodName,
				   String methodSig,
				   Object this_ptr,
				   Object[] args);

  public native static Object invkO(String className,
				   String methodName,
				   String methodSig,
				   Object this_ptr,
				   Object[] args);
}
