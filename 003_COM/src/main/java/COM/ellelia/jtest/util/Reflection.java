/*
 * Wraps three native calls. The two catch methods rethrow any Exception as an
 * InvocationTargetException whose message is the exception's class name. invokeNoExceptions
 * instead returns true or false and stores the caught Throwable in a static field, which
 * getExceptionFound reads afterwards.
 */
package COM.ellelia.jtest.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {

  /**
   * Holds the Throwable from the latest invokeNoExceptions call, or null if that call succeeded;
   * it is shared by all callers.
   */
  private static Throwable _exceptionFound;
 

  public static Object catchInvoke(Method method, int obj) 
    throws InvocationTargetException
  {
    Object result = null;
    try {
      result = doTheInvoke(method, obj);
    }
    catch(Exception e) {
      throw new InvocationTargetException(e, e.getClass().getName());
    }
    return result;
  }

  public static void catchNewInstance(Constructor method, int initargs) 
    throws InvocationTargetException
  {
    try {
      doTheNewInstance(method, initargs);
    }
    catch(Exception e) {
      throw new InvocationTargetException(e, e.getClass().getName());
    }
  }

  public static boolean invokeNoExceptions(int accessMethod, int invoke) {
    try {
      // Cleared first so that a success leaves no exception behind from an earlier call.
      _exceptionFound = null;
      doTheInvoke1(accessMethod, invoke);
      return true;
    }
    catch(Throwable e) {
      _exceptionFound = e;
    }
    return false;
  }

  public static Throwable getExceptionFound() {
    return _exceptionFound;
  }

   
  native static Object doTheInvoke(Method accessMethod, int invoke);
  native static void doTheNewInstance(Constructor accessMethod, int invoke);
  native static void doTheInvoke1(int methodObj, int invoke);

 
}
