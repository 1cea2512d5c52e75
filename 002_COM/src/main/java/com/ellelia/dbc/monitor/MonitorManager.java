package com.ellelia.dbc.monitor;

import COM.ellelia.util.Util;

import com.ellelia.dbc.DbcOptions;

public abstract class MonitorManager {
  //
  // PUBLIC DATA MEMBERS
  //
  public static final String GUI  = "GUI";
  public static final String TEXT = "TEXT";
  public static final String NONE = "NONE";

  //
  // PUBLIC METHODS
  //
  public static boolean isGUIMonitor() {
    // Compares by reference, so monitorType() must return these very constants.
    return (DbcOptions.instance().monitorType() == GUI);
  }

  /**
   * TEXT gives no monitor manager, GUI one monitor per process, and NONE null, which callers must
   * check for. An unknown type is reported and treated like TEXT.
   */
  public static MonitorManager getDefault() {
    String monitor_type = DbcOptions.instance().monitorType();
    if (monitor_type == TEXT) {
      return new NoMonitorManager();
    } else if (monitor_type == GUI) {
      return new OnePerProcessMonitorManager();
    } else if (monitor_type == NONE) {
      return null;
    } else {
      Util.NYI(monitor_type);
      return new NoMonitorManager();
    }
  }

  /** Gets a monitor client for runtime instrumentation at the runtime
   * instrumentation port port_num. */
  public abstract MonitorClient getRuntimeMonitorClient(int port_num);

  /** Gets a monitor client for on-the-fly instrumentation. */
  public abstract MonitorClient getOnTheFlyMonitorClient();
}
