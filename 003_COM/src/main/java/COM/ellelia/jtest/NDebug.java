/*
 * Native debugging hooks; the static initializer loads the tgsnd library when the class is first
 * initialized.
 */
package COM.ellelia.jtest;

public class NDebug {
  static {
    System.loadLibrary("tgsnd");
  }
  
  public native static void breakpoint();
  public native static void println(String s);
  public native static void println(int i);
  public native static void coreDump();
  public native static void show(Object o);
}
