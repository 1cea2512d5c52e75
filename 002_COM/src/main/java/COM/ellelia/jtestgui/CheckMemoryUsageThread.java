package COM.ellelia.jtestgui;

import COM.ellelia.util.MsgDialog;
import COM.ellelia.util.UThread;
import COM.ellelia.util.Util;

/**
 * Watches the memory used by the GUI and warns the user once when it comes
 * close to the most the Java VM may use.
 */
class CheckMemoryUsageThread extends UThread {

  CheckMemoryUsageThread() {
    super("CheckMemoryUsageThread");
    setDaemon(true);
  }

  public void run() {
    Runtime rt = Runtime.getRuntime();
    for (;;) {
      Util.sleep(SLEEP);
      long limit = rt.maxMemory() / 100 * LIMIT_PERCENT;
      if (rt.totalMemory() - rt.freeMemory() <= limit)
        continue;
      System.gc(); // count only what is still in use
      long used = rt.totalMemory() - rt.freeMemory();
      if (used > limit) {
        new MsgDialog(Main.getVisibleUI(),
          "Jtest is using " + used / (1024 * 1024) + " MB, " + LIMIT_PERCENT
          + "% of the memory it may use.\nSave your work and restart Jtest"
          + " (or give its Java VM more memory with -Xmx).");
        return;
      }
    }
  }

  private static final int SLEEP = 10000;
  private static final int LIMIT_PERCENT = 90;
}
