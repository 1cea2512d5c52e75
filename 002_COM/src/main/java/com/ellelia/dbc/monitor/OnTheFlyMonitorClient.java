/*
 * The base constructor starts a monitor process with -otf_port; this client then reads one int
 * from it, the runtime port that getRuntimePort reports and OnTheFlyServer sends on to its peer.
 */
package com.ellelia.dbc.monitor;

import COM.ellelia.util.Verbose;

class OnTheFlyMonitorClient extends MonitorClient {
  private int runtimePort;
  OnTheFlyMonitorClient() {
    super("-otf_port");
    runtimePort = connection.recvInt();
    verbose("<init>: _runtimePort = " + runtimePort);
  }

  public int getRuntimePort() {
    return runtimePort;
  }

  private static void verbose (String message) {
    Verbose.println ("OnTheFlyMonitorClient", message);
  }
}
