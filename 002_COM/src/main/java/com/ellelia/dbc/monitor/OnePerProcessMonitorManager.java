/*
 * Serves GUI mode by handing out clients that talk to a separate monitor process.
 */
package com.ellelia.dbc.monitor;

class OnePerProcessMonitorManager extends MonitorManager {
  public MonitorClient getOnTheFlyMonitorClient() {
    return new OnTheFlyMonitorClient();
  }

  public MonitorClient getRuntimeMonitorClient(int port) {
    // Port 0 starts a new monitor process; any other port connects to one already running there.
    if (port == 0) {
      return new RuntimeMonitorClient();
    } else {
      return new RuntimeMonitorClient(port);
    }
  }
}
