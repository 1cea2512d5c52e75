/*
 * Serves TEXT mode with locally printing clients; the port is ignored, and only runtime clients
 * print the version line.
 */
package com.ellelia.dbc.monitor;

class NoMonitorManager extends MonitorManager {
  public MonitorClient getRuntimeMonitorClient(int port) {
      return new DummyMonitorClient(true);
  }

  public MonitorClient getOnTheFlyMonitorClient() {
      return new DummyMonitorClient(false);
  }
}
