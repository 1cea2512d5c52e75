/*
 * Shows metrics for a class by building a ShowMetricsWork and running it directly on the calling
 * thread.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Util;

import java.awt.Component;

class MetricsUI {
  static void show(ClassParmsN cpN, Component owner) {
    ShowMetricsWork r = new ShowMetricsWork(cpN, owner);
    r.run();
  }
  
  private static void verbose(String msg) {
    Util.verbose("Metrics", msg);
  }
}
