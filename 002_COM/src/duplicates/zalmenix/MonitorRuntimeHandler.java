package zalmenix;

import COM.ellelia.util.UDate;
import COM.ellelia.util.Verbose;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.dbc.monitor.MonitorClient;
import com.ellelia.dbc.monitor.MonitorManager;
import com.ellelia.dbc.monitor.events.UserProgramExitedME;
import com.ellelia.dbc.monitor.events.UserProgramStartsME;
import com.ellelia.memprof.MemoryInfo;

/**
 * Log runtime handler that also reports to a DbC monitor.
 */
public class MonitorRuntimeHandler extends LogRuntimeHandler {

  /** Prints a verbose diagnostic line. */
  protected static final void verbose(String s)  {
    Verbose.println("RuntimeHandler", s);
  }

  /** Determines whether API verbose diagnostics are enabled. */
  protected static final boolean verboseActive() {
    return Verbose.active("RuntimeHandler");
  }

  /**
   * Loads the options, logs the installation details and starts the monitor.
   */
  protected void startAction() {
    String tool = System.getProperty("zalmenix.tool");
    if (tool != null  &&  !tool.equals("dbc_java"))
      return;
    DbcOptions.load(false);
    _options = DbcOptions.instance();
    try {
      System.loadLibrary("dbcotf");
    } catch (UnsatisfiedLinkError e) {
      // The native library is optional.
    }

    if (logActive()) {
      log("Zalmenix installation directory:");
      log("    " + DbcOptions.installRoot());
      log();

      log("Zalmenix Preferences:");
      _options.listSorted(getLogStream(), "    ");
      log();
    }

    startMonitor();
  }

  /**
   * Sends final statistics to the monitor and writes a summary
   * of the run to the log.
   */
  protected void shutdownAction()  {
    System.gc();
    sendStatistics();
    if (_monitor != null)
      _monitor.post(new UserProgramExitedME());

    if (logActive()) {
      log();
      getRuntimeStatistics().print(getLogStream());

      log();
      if (_lastMemoryInfo == null)
        _lastMemoryInfo = new MemoryInfo();
      _lastMemoryInfo.print(getLogStream());

      log();
      log("Ended on: " + UDate.now());
    }
  }

  /** Sends statistics to the monitor once a second. */
  private static class SendStatisticsThread extends Thread {
    SendStatisticsThread(MonitorRuntimeHandler owner) {
      super("Send DbC Runtime Statistics");
      this.owner = owner;
      setDaemon(true);
    }
    private final MonitorRuntimeHandler owner;
    public void run() {
      for (;;) {
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {}
        owner.sendStatistics();
      }
    }
  }

  /** Sends runtime statistics and memory information to the monitor. */
  private void sendStatistics() {
    verbose("sendStatistics:");
    if (_monitor != null)
      _monitor.post(getRuntimeStatistics());
    sendMemoryInfo();
  }

  /**
   * Logs the violation and posts it to the monitor.
   */
  public void contractViolation(RuntimeException v) {
    logViolation(v);
    if (isGUIMonitor())
       sendStatistics();
    if (_monitor != null)
      _monitor.post(v);
  }

  /** Notice when an instrumented class is loaded. */
  protected void instrumentedClassLoaded(String cls) {
    super.instrumentedClassLoaded(cls);
    if (_firstClassLoaded != null)
      return;

    _firstClassLoaded = cls;

    if (_monitor != null)
      _monitor.post("FCL:" + cls);
  }

  private boolean isGUIMonitor() {
     return MonitorManager.isGUIMonitor();
  }
  private Thread _sendStatisticsThread;
  private String _firstClassLoaded;

  public MonitorClient getMonitor() {
     return _monitor;
  }

  private void startMonitor() {
    if (_startMonitorDone) return;

    startMonitor0();
    if (_monitor != null)
      _monitor.post(new UserProgramStartsME());
    if (isGUIMonitor()) {
      _sendStatisticsThread = new SendStatisticsThread(this);
      _sendStatisticsThread.start();
    }
  }
  private synchronized void startMonitor0()  {
     if (_startMonitorDone) return;
     _startMonitorDone = true;

    int port;
    try {
      port = getRuntimePort();
    } catch (UnsatisfiedLinkError e) {
      // Native library not available.
      port = 0;
    }
    MonitorManager manager = MonitorManager.getDefault();
    if (manager != null)  {
      _monitor = manager.getRuntimeMonitorClient(port);
    }
  }
  private boolean _startMonitorDone = false;
  private static native int getRuntimePort();
  private MonitorClient _monitor;
  private DbcOptions _options;

  private void sendMemoryInfo()  {
    if (_monitor != null) {
      _lastMemoryInfo = new MemoryInfo();
      _monitor.post(new MemoryInfo());
    }
  }
  private MemoryInfo _lastMemoryInfo;

}
