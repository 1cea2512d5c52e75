package com.ellelia.dbc.monitor;

import COM.ellelia.util.Connection;
import COM.ellelia.util.UExec;
import COM.ellelia.util.Verbose;

import com.ellelia.dbc.DbcOptions;

import java.io.IOException;

/**
 * Base for monitor clients. The String constructor starts a dbc_monitor process and blocks until
 * that process connects back.
 */
public abstract class MonitorClient {
  //
  // PRIVATE DATA MEMBERS
  //
  Connection connection;
  private Process      process;

  //
  // CONSTRUCTORS
  //

  // Only our subclasses (in the same package) can use this constructor
  MonitorClient() {
  }

  // Only our subclasses (in the same package) can use this constructor
  MonitorClient(String rarg) {
    // The listening port is known before launch and is passed to the monitor as its third
    // argument.
    connection = new Connection();
    int port = connection.getPort();
    verbose ("<init>: MonitorServer will connect to " + rarg + " " + port);

    String[] args = new String[5];
    args[0] = "dbc_monitor";
    args[1] = rarg;
    args[2] = Integer.toString(port);
    args[3] = "-type";
    args[4] = DbcOptions.instance().monitorType();

    try {
      // Failing to start the monitor is turned into an unchecked exception, so construction fails.
      process = Runtime.getRuntime().exec(args);
    } catch (IOException e) {
      e.printStackTrace();
      throw new RuntimeException("Cannot start dbc_monitor", e);
    }

    UExec.showProcessOutput(process);

    // Wait for it to connect
    connection.waitForConnected();
    verbose("<init>: MonitorServer connected");
  }

  //
  // PUBLIC METHODS
  //
  // Posts the given message to the monitor
  public void post(Object node) {
    connection.sendObjectRR(node);
  }

  // The port for the runtime instrumentation monitor; only
  // applies to one-per-process monitors.
  public int getRuntimePort() {
    // The base class has no runtime port and returns 0.
    return 0;
  }

  //
  // STATIC PRIVATE METHODS
  //
  private static void verbose (String message) {
    Verbose.println ("RuntimeMonitorClient", message);
  }
}
