/*
 * Thread subclass with trace hooks, plus static helpers that sleep or pause while swallowing
 * interruption.
 */
package COM.ellelia.util;

public class UThread extends Thread {

  public UThread (String name) { super(name); verbose("<init>"+getName()); }

  public void start() {
    verbose("start: "+getName());
    super.start();
  }

  public void run() {
    verbose("run: "+getName());
    super.run();
  }

  /**
   * Empty, so the constructor, start and run traces print nothing.
   */
  private static void verbose (String x) {
  }

  public static void stackTrace() {
    (new Throwable()).printStackTrace();
  }

  public static void sleep (int millis) {
    try { Thread.sleep(millis); } catch (InterruptedException ex) { }
  }

  public static void yield() {
    // Sleeps one millisecond instead of calling Thread.yield.
    try { Thread.sleep(1); } catch (InterruptedException ex) { }
  }

}
