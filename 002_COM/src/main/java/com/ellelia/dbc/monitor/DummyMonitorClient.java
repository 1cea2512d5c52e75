/*
 * Text monitor client that prints each posted object through DbcUtil.showViolation to the stream
 * named by the Monitor.TEXT.Output option, falling back to System.out if that stream cannot be
 * opened.
 */
package com.ellelia.dbc.monitor;

import COM.ellelia.util.UIO;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.dbc.DbcUtil;

import java.io.IOException;
import java.io.PrintStream;

public class DummyMonitorClient extends MonitorClient {
  private PrintStream printStream;

  public DummyMonitorClient () {
    this(false);
  }

  DummyMonitorClient (boolean showVersion) {
    String output = DbcOptions.instance().getOption("Monitor.TEXT.Output");
    try {
      printStream = UIO.getPrintStreamFor (output);
    } catch (IOException e) {
      e.printStackTrace();
      printStream = System.out;
    }

    // NoMonitorManager passes true for runtime clients and false for on-the-fly ones.
    if (showVersion) {
      printStream.println ("Zalmenix: " + 
                           DbcOptions.getVersionMessage());
    }
  }

  public void post (Object obj) {
    DbcUtil.showViolation (obj, printStream);
  }
}
