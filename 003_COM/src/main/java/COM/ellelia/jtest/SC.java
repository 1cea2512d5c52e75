/*
 * Static native invoke calls overloaded by argument list and by return type, covering every
 * primitive plus Object, and natives for allocating and constructing objects. The only Java code
 * composes construction: each newObject overload gets a fresh object from allocateSC and passes
 * it, followed by the caller's arguments, to the matching newObject0 native, whose result it
 * returns.
 */
package COM.ellelia.jtest;

public class SC {
  public native static void invoke(Object obj);

  public native static void invoke(Object obj, int a);
  public native static void invoke(Object obj, boolean a);
  public native static void invoke(Object obj, Object a);

  public native static void invoke(Object obj, int a, int b);
  public native static void invoke(Object obj, Object a, int b);
  public native static void invoke(Object obj, Object a, Object b);
  public native static void invoke(Object obj, Object a, int b, int c);

  public native static int     invokeInt(Object obj);
  public native static int     invokeInt(Object obj, int a);
  public native static int     invokeInt(Object obj, Object a, int b, int c);
  public native static long    invokeLong(Object obj);
  public native static long    invokeLong(Object obj, long a);
  public native static boolean invokeBoolean(Object obj);
  public native static boolean invokeBoolean(Object obj, boolean a);
  public native static boolean invokeBoolean(Object obj, Object a);
  public native static byte    invokeByte(Object obj);
  public native static short   invokeShort(Object obj);
  public native static char    invokeChar(Object obj);
  public native static float   invokeFloat(Object obj);
  public native static double  invokeDouble(Object obj);
  public native static Object  invokeObject(Object obj);
  public native static Object  invokeObject(Object obj, int a);
  public native static Object  invokeObject(Object obj, Object a);

  /**
   * Its result is always the first argument of the newObject0 calls made by the Java overloads
   * below.
   */
  public native static Object allocateSC();
  public native static Object newObject0(Object a);
  public native static Object newObject0(Object a, Object b);
  public native static Object newObject0(Object a, Object b, Object c);

  /**
   * No extra arguments; the one- and two-argument forms differ only in what follows the allocated
   * object.
   */
  public static Object newObject() {
    return newObject0(allocateSC());
  }

  public static Object newObject(Object b) {
    return newObject0(allocateSC(), b);
  }

  public static Object newObject(Object b, Object c) {
    return newObject0(allocateSC(), b, c);
  }

  public native static Object invokeStaticObject(Object a);
}
