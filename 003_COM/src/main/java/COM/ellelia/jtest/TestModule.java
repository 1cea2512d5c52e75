/*
 * Arms the shared HangCheck before a tested method (new at 6 seconds, else reset to 4 and resumed)
 * and suspends it after.
 */
package COM.ellelia.jtest;

public class TestModule {
  public static void testMethod_start() {
    if (VM._hangCheck == null) {
      VM._hangCheck = new HangCheck(6);
    } else {
      VM._hangCheck.reset(4);
      VM._hangCheck.resume();
    }
  }

  public static void testMethod_end() {
    VM._hangCheck.suspend();
  }
}
