/*
 * Runs a ShowDebugger for the given path and class on its own named thread, so the caller returns
 * at once.
 */
package COM.ellelia.util;

public class Debugger {

   public static void showDebugger(String fPathName, String className) {
                
      ShowDebugger showDebugger = new ShowDebugger(fPathName, className);
      Thread t = new Thread(showDebugger, "ShowDebuggerThread");
      t.start();
   }

}
