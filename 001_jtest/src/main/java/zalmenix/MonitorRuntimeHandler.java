/*
 * Extends the file-logging handler so that, when the tool property is absent or names dbc_java, it
 * loads preferences, writes them to the log and connects to a runtime monitor that receives start
 * and exit events, violations, the first loaded class name and statistics. startAction must run
 * first: _monitor stays null until startMonitor0 sets it, and every post checks it for null. For a
 * GUI monitor a daemon thread pushes statistics once a second, and shutdownAction sends a final
 * round before writing statistics, memory info and the end time to the log.
 */
package zalmenix;

import COM.ellelia.util.Options;
import COM.ellelia.util.UDate;
import COM.ellelia.util.Verbose;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.dbc.monitor.MonitorClient;
import com.ellelia.dbc.monitor.MonitorManager;
import com.ellelia.dbc.monitor.events.UserProgramExitedME;
import com.ellelia.dbc.monitor.events.UserProgramStartsME;
import com.ellelia.memprof.MemoryInfo;

/**
 * Runtime handler that defines how contract violations should be handled.
 * <code>MonitorRuntimeHandler</code> logs contract violations to
 * <code>zalmenix.log</code> and sends updated statistics to
 * an active monitor, if there is one.
 *
 * <P>You can customize the <b>Zalmenix</b> runtime handler by
 * specifying the <code>zalmenix.runtime.handler</code> system
 * property.
 *
 * @see JtestRuntimeHandler
 * @see LogRuntimeHandler
 * @see RuntimeHandler
 */
public class MonitorRuntimeHandler extends LogRuntimeHandler {

  //---------------------------------------------------------------------------
  private static class SendStatisticsThread extends Thread {
    SendStatisticsThread(MonitorRuntimeHandler owner) {
      super("Send DbC Runtime Statistics");
      this.owner = owner;
      // As a daemon, this endless loop does not keep the JVM running once the program's other
      // threads end.
      setDaemon(true);
    }

    public void run() {
      while (true) {
        try {
          Thread.sleep(1000); //1 second
        }
        catch (InterruptedException e) {}
        owner.sendStatistics();
      }
    }

    private final MonitorRuntimeHandler owner;
  } // class SendStatisticsThread

  //---------------------------------------------------------------------------
  protected void startAction() {
    String tool = System.getProperty("zalmenix.tool");
    // A missing property counts as dbc_java; any other tool skips options, the native library and
    // the monitor, leaving _monitor null so every post becomes a no-op.
    if (tool==null || tool.equals("dbc_java")) {
      DbcOptions.load(false);
      _options = DbcOptions.instance();
      try {
        // This library backs getRuntimePort; if it fails to load, startMonitor0 catches the
        // resulting UnsatisfiedLinkError and uses port 0.
        System.loadLibrary("dbcotf");
      }
      catch (UnsatisfiedLinkError e) {} //native library is optional

      if (logActive()) {
        log("Zalmenix installation directory:");
        log("    "+DbcOptions.installRoot());
        log();
        log("Zalmenix Preferences:");
        ((Options)_options).listSorted(getLogStream(), "    ");
        log();
      }

      startMonitor();
    }
  } // startAction

  //---------------------------------------------------------------------------
  protected void shutdownAction() {
    System.gc();
    // This runs before the exit event is posted, so the monitor gets the final counts while the
    // program is still reported as running.
    sendStatistics(); //so that last numbers are displayed
    if (_monitor!=null) {
      _monitor.post(new UserProgramExitedME());
    }

    if (logActive()) {
      log();
      getRuntimeStatistics().print(getLogStream());
      log();
      // Without a monitor, sendMemoryInfo never stores a snapshot, so one is taken here for the
      // log.
      if (_lastMemoryInfo==null) { //hasn't been sent before
        _lastMemoryInfo = new MemoryInfo();
      }
      _lastMemoryInfo.print(getLogStream());

      log();
      log("Ended on: "+UDate.now());
    }
  } // shutdownAction

  //---------------------------------------------------------------------------
  private void sendStatistics() {
    verbose("sendStatistics:");
    if (_monitor!=null) {
      _monitor.post(getRuntimeStatistics());
    }
    sendMemoryInfo();
  } // sendStatistics

  //---------------------------------------------------------------------------
  public void contractViolation(RuntimeException exception) {
    logViolation(exception);

    // A GUI monitor gets the updated counts at once instead of waiting up to a second for the
    // polling thread.
    if (isGUIMonitor()) {
      sendStatistics();
    }
    if (_monitor!=null) {
      _monitor.post(exception);
    }
  } // contractViolation

  //---------------------------------------------------------------------------
  protected void instrumentedClassLoaded(String classname) {
    super.instrumentedClassLoaded(classname);
    // Only the first name is kept and posted with the FCL: prefix; later names are just logged by
    // the superclass.
    if (_firstClassLoaded!=null) return; //only care about first one
    _firstClassLoaded = classname;
    if (_monitor!=null) _monitor.post("FCL:"+classname);
  } // instrumentedClassLoaded

  //---------------------------------------------------------------------------
  private boolean isGUIMonitor() {
    return MonitorManager.isGUIMonitor();
  } // isGUIMonitor

  //---------------------------------------------------------------------------
  public MonitorClient getMonitor() {
    return _monitor;
  } // getMonitor

  //---------------------------------------------------------------------------
  private void startMonitor() {
    // Quick unsynchronized check; startMonitor0 repeats it under the lock so the client lookup
    // happens at most once.
    if (_startMonitorDone) return;

    startMonitor0();

    if (_monitor!=null) {
      _monitor.post(new UserProgramStartsME());
    }

    if (isGUIMonitor()) {
      //for the GUI monitor, continuously send statistics;
      //note that this executes continuously, even when no statistics
      //have changed
      _sendStatisticsThread = new SendStatisticsThread(this);
      _sendStatisticsThread.start();
    }
  } // startMonitor

  //---------------------------------------------------------------------------
  private synchronized void startMonitor0() {
    if (_startMonitorDone) return;

    // The flag is set before the lookup, so a failed lookup or missing manager is not retried.
    _startMonitorDone = true;

    int port;
    try {
      port = getRuntimePort();
    }
    catch (UnsatisfiedLinkError e) {
      port = 0; //native library not available
    }

    MonitorManager mgr = MonitorManager.getDefault();
    // With no default manager, _monitor stays null and the handler only writes its log.
    if (mgr!=null) _monitor = mgr.getRuntimeMonitorClient(port);
  } // startMonitor0

  //---------------------------------------------------------------------------
  private static native int getRuntimePort();

  //---------------------------------------------------------------------------
  private Thread _sendStatisticsThread;
  private String _firstClassLoaded;

  private boolean _startMonitorDone = false;

  private MonitorClient   _monitor;
  private DbcOptions      _options;

  private MemoryInfo      _lastMemoryInfo;

  protected static final void verbose(String message) {
    Verbose.println("RuntimeHandler", message);
  } // verbose

  protected static final boolean verboseActive() {
    return Verbose.active("RuntimeHandler");
  } // verboseActive

  private void sendMemoryInfo() {
    if (_monitor!=null) {
      // The stored snapshot is what shutdownAction later prints; the posted one is a separate new
      // instance.
      _lastMemoryInfo = new MemoryInfo();
      _monitor.post(new MemoryInfo());
    }
  } // sendMemoryInfo

} // class MonitorRuntimeHandler
