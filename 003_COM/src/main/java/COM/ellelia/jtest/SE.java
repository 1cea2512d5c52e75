/*
 * Static wrappers around native operations that create, test, label and constrain values, and that
 * invoke constructors or special methods. The Java-bodied methods compose these natives: the
 * nonnull makers create a value and pass it to solveNonnull, the exceptionIf family first asks
 * forceException about the named exception and only then tries to satisfy a condition, and op_LE
 * and op_LT swap the operands of op_GE and op_GT. Type names use slash-separated internal form
 * such as java/lang/String.
 */
package COM.ellelia.jtest;

import java.util.StringTokenizer;

public class SE {
  public native static void show(Object node);
  public native static void show(int node);
  public native static void show(boolean node);

  public native static boolean strip(boolean node);
  public native static int strip(int node);
  public native static Object strip(Object node);
  public native static Object stripSymbolicSlot(Object ref);

  public native static boolean isAnyButZero(int i);
  public native static boolean isSymbolic(boolean ref);
  public native static boolean isSymbolic(int ref);
  public native static boolean isSymbolic(Object ref);
  public native static boolean isSymbolicObject(Object ref);
  public native static boolean hasSymbolicSlot(Object ref);
  public native static boolean is_NODE_null(Object ref);
  public native static boolean is_NODE_nonnull(Object ref);

  public native static Object NODE_null();
  public native static Object NODE_nonnull();
  
  public native static Object copySymbolicSlot(Object from, Object to);
  public native static void   copySymbolicFieldsSlot(Object from, Object to);

  public native static Object setSymbolicSlot_Object(Object newObj, Object from);
  public native static int setSymbolicSlot_int(int newInt, SetInt symIntSet);
  public native static boolean setSymbolicSlot_boolean(boolean newBool, SetInt symBoolSet);

  public native static void setVariableName(Object node, String name);
  public native static void setVariableName(int node, String name);

  public native static int _int(int i);
  public native static boolean is_ExprConstantInt(int i);

  public native static int make_int();
  public native static int make_int_positive();
  public native static int make_int_negative();
  public native static int make_int_specific(int val);
  public native static int make_int_set(int lo, int hi);
  public native static Object make_Object(String type);
  public native static int makeIntLb(int x);
  public native static int makeIntUb(int x);
  public native static char make_char();
  public native static char[] make_charArray();
  public native static Object[] make_ObjectArray(String type);

  /**
   * The same object given to solveNonnull is returned; that call's boolean result is ignored, so
   * the caller gets the value either way.
   */
  public static Object make_Object_nonnull(String type) {
    Object o = make_Object(type);
    solveNonnull(o);
    return o;
  }

  public static char[] make_charArray_nonnull() {
    char[] o = make_charArray();
    solveNonnull(o);
    return o;
  }

  public static Object[] make_ObjectArray_nonnull(String type) {
    Object[] array = make_ObjectArray(type);
    solveNonnull(array);
    return array;
  }

  /**
   * Passes the internal name java/lang/String and casts the native result to String.
   */
  public static String make_String() {
    return (String)make_Object("java/lang/String");
  }

  public static String make_String_nonnull() {
    return (String)make_Object_nonnull("java/lang/String");
  }

  /**
   * Array types use JVM descriptor form; [Ljava/lang/String; names String[].
   */
  public static  String[] make_StringArray() {
    return (String[])make_ObjectArray("[Ljava/lang/String;");
  }

  public static  String[] make_StringArray_nonnull() {
    return (String[])make_ObjectArray_nonnull("[Ljava/lang/String;");
  }

  public native static void setNonnullSymbolicComponents(Object[] array);
  public native static String[] makeSymbolicMainArgs();

  public native static boolean solveEQ(int from, int to);
  public native static boolean solveEQ(boolean from, boolean to);
  public native static boolean solveEQ(Object from, Object to);
  public native static boolean solveNE(Object from, Object to);
  public native static boolean solveEQ(Object from, Set set);
  public native static boolean solveEQ(int from, Set set);
  public native static boolean solveNonnull(Object node);
  public native static boolean solveForType(Object op, Class c);

  public native static boolean forceException(String name);
  public native static boolean exceptionIf_restrict(String name, boolean flg);

  /**
   * The forceException check comes first, so solveEQ is never called for a name it rejects and the
   * result is then false.
   */
  public static boolean exceptionIf(String name, boolean expr) {
    if (!forceException(name)) {
      return false;
    }
    
    return solveEQ(expr, true);
  }

  /**
   * Tries the conditions in index order and stops at the first one solveEQ accepts, so later ones
   * are not attempted; an empty array gives false, and a null array throws NullPointerException
   * once forceException has returned true.
   */
  public static boolean exceptionIf(String name, boolean[] expr) {
    if (!forceException(name)) {
      return false;
    }

    for (int i = 0; i < expr.length; i++) {
      if (solveEQ(expr[i], true)) {
	return true;
      }
    }
    return false;
  }

  /**
   * Same gate, then one exceptionIfEQ call per candidate until one returns true, each repeating
   * the exception name; with candidates {a, b} and the first call false, the result is
   * exceptionIfEQ(name, node, b).
   */
  public static boolean exceptionIfEQ_list(String name, Object node, Object[] o) {
    if (!forceException(name)) {
      return false;
    }

    for (int i = 0; i < o.length; i++) {
      if (exceptionIfEQ(name, node, o[i])) {
	return true;
      }
    }
    return false;
  }

  public native static boolean exceptionIfEQ(String name, Object node, Object o);
  public native static boolean exceptionIfEQ(String name, int node, int v);
  public native static boolean exceptionIfEQ(String name, boolean node, boolean v);

  /**
   * No forceException gate here: candidates go to solveEQ in order, the first true ends the loop,
   * and an empty array yields false.
   */
  public static boolean solveEQ_list(Object node, Object[] o) {
    for (int i = 0; i < o.length; i++) {
      if (solveEQ(node, o[i])) {
	return true;
      }
    }
    return false;
  }

  public native static boolean contains(int set, int i);

  /**
   * A null alt means the final step constrains node with solveNonnull instead of trying an
   * alternative object.
   */
  public static void forceNullPointerException(Object node) {
    forceNullPointerException(node, null);
  }

  /**
   * x < 0 is written op_LT(x, 0), which calls op_GT(0, x); the boolean from exceptionIf_restrict
   * is ignored.
   */
  public static void solveLessThanZero(int x) {
    exceptionIf_restrict("java/lang/IllegalArgumentException", op_LT(x, 0));
  }

  /**
   * Checks run in order: leave node alone if isSymbolic rejects it or if it is neither a String
   * nor has a slot; stop if exceptionIfEQ pairs it with NODE_null(); otherwise constrain it to
   * equal alt when alt is given and solveEQ accepts, else to be non-null.
   */
  public static void forceNullPointerException(Object node, Object alt) {
    if (!SE.isSymbolic(node)) {
      return;
    }
    
    // Strings pass without the slot test; any other object needs hasSymbolicSlot to be true.
    if (!(node instanceof String) && !SE.hasSymbolicSlot(node)) {
      return;
    }
    
    if (exceptionIfEQ("java/lang/NullPointerException", node, NODE_null())) {
      return;
    }
    
    // A non-null alt that solveEQ rejects falls through to the last branch, so node is still
    // constrained non-null.
    if (alt == null) {
      solveNonnull(node);
    } else if (solveEQ(node, alt)) {
      return;
    } else {
      solveNonnull(node);
    }
  }

  public native static boolean solve(int node, int v);
  public native static int solveGetInt();

  public native static Object invokeSpecial(Class cls, String name, String sig, Object obj);
  public native static Object invokeSpecial(Class cls, String name, String sig, Object obj, int a);
  public native static Object invokeSpecial(Class cls, String name, String sig, Object obj, Object a);
  public native static Object invokeSpecial(Class cls, String name, String sig, Object obj, Object a, int b);
  public native static Object invokeSpecial(Class cls, String name, String sig, Object obj, int a, int b);
  public native static Object invokeSpecial(Class cls, String name, String sig, Object obj, long a, int b);
  public native static void invokeInit(Object obj);
  public native static void invokeInit(Object obj, int a);
  public native static void invokeInit(Object obj, int a, int b, int c);
  public native static void invokeInit(Object obj, Object a);
  public native static void invokeInit(Object obj, Object a, int b);
  public native static void invokeInit(Object obj, Object a, Object b);
  public native static void invokeInit(Object obj, int a, float b);
  public native static void invokeInit(Object obj, Object a, int b, Object c, int d);

  public native static void invokeInit(Object obj, Object a, Object b, Object c);
  public native static void invokeInit(Object obj, Object a, Object b, int c, Object d);
  public native static void invokeInit(Object obj, Object a, Object b, boolean c);
  public native static void invokeInit(Object obj, int a, int b, int c, int d, int e);

  public native static void invokeInit(Object obj, Object a, int b, Object c);

  public native static char[] getStringValue(String s);

  public native static boolean op_EQ(Object node, Object o);
  public native static boolean op_EQ(int node, int v);
  public native static boolean op_NE(int node, int v);
  public native static boolean op_GE(int node1, int node2);
  public native static boolean op_GT(int node1, int node2);
  public native static boolean op_NOT(boolean node);
  public native static int op_MAX(int node1, int node2);

  /**
   * a <= b is computed as b >= a, so only op_GE needs a native form; op_LE(3, 5) calls op_GE(5,
   * 3).
   */
  public static boolean op_LE(int node1, int node2) {
    return op_GE(node2, node1);
  }

  /**
   * Likewise a < b becomes b > a: op_LT(2, 9) calls op_GT(9, 2).
   */
  public static boolean op_LT(int node1, int node2) {
    return op_GT(node2, node1);
  }
  
  public native static int fix(int i);
  public native static String getStringTokenizerStr(StringTokenizer obj);
  public native static void SRS();
}
