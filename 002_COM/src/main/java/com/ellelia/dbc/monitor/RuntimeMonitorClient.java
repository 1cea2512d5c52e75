package com.ellelia.dbc.monitor;

import COM.ellelia.util.Connection;
import COM.ellelia.util.Verbose;

/**
 * Runtime monitor client: the no-arg form starts a server through the -rt_port flag, while the
 * port form reuses an existing one.
 */
class RuntimeMonitorClient extends MonitorClient {
  RuntimeMonitorClient() {
    // start up a new connected monitor server and establish
    // this object as a client to it
    super("-rt_port");
  }

  RuntimeMonitorClient(int port) {
    // we're just going to reconnect to a monitor server that's already running
    verbose("<init>: will connect to existing MonitorServer at rt_port " + port);
    connection = Connection.connectTo(port);
    verbose("<init>: connected");
  }

  private static void verbose (String message) {
    Verbose.println ("RuntimeMonitorClient", message);
  }
}
