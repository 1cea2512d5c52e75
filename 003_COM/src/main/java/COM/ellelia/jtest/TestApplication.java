/*
 * Runs a class's static main as a test: loads the toolkit, stores a new HangCheck in
 * VM._hangCheck, resolves main(String[]) by reflection, chooses the real or generated arguments by
 * VM.flag_args(), and invokes main. Exceptions from main are unwrapped and rethrown; on normal
 * return it waits for the event generator to stop, then exits with status 0.
 */
package COM.ellelia.jtest;

import COM.ellelia.jtest.a.s.SToolkit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TestApplication {
  /**
   * Set before main runs and returned by getArgs, so the tested program can read the arguments it
   * was given.
   */
  private static String[] _args;
  
  public static String[] getArgs() {
    return _args;
  }

  public static void test(Class startupClass, String[] args)
    throws Throwable
    {

      SToolkit.loadMe();
      VM._hangCheck = new HangCheck();

      Debug.Path__add("main ()");

      Method main_method = null;
      try {
	// Class.forName with the binary name [Ljava.lang.String; yields String[].class, main's
	// parameter type.
	main_method = startupClass.getMethod("main",
					     Class.forName("[Ljava.lang.String;"));
      } catch (NoSuchMethodException e) { 
	// shouldn't happen 
	VM.assert_(false);
      } catch (ClassNotFoundException e) { 
	// shouldn't happen 
	VM.assert_(false);
      }
      
      if (VM.flag_args()) {
	_args = args;
      } else {
	_args = SE.makeSymbolicMainArgs();
      }
      
      if (main_method == null) {
	System.out.println("TestApplication.test: main_method is null");
      }

      VM.assert_(main_method != null);

      try {
	// A null receiver works because main is static; wrapping the array in Object[] passes it as
	// one argument instead of spreading it as the argument list.
	main_method.invoke(null, new Object[] {_args});
      } catch (IllegalAccessException e) {
	VM.assert_(false);
      } catch (InvocationTargetException target) {
	// the target method threw an exception
	throw target.getTargetException();
      }

      //
      // wait for threads to finish their chores
      //
      
      SToolkit.waitForEventGeneratorStop();
      
      // Reached only when main returns normally; its exceptions leave through the rethrow above.
      Runtime.getRuntime().exit(0);
    }
}
