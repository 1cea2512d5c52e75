/*
 * Runs as its own process that receives class files from a C++ peer over a socket, instruments
 * them with ClassInstrumenter and sends the results back. main loads DbcOptions and builds the
 * server, whose constructor parses flags, connects, sends the monitor's runtime port and then
 * stays in serverLoop until the peer stops. Each request goes through processOneClass, which reads
 * one length-prefixed class and a path and writes one reply. Outside -jtest mode a monitor client
 * receives instrumentation statistics, from a daemon thread with the GUI monitor and once more at
 * shutdown.
 */
package com.ellelia.dbc.drivers;

import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.Connection;
import COM.ellelia.util.UNative;
import COM.ellelia.util.UThread;
import COM.ellelia.util.Verbose;
import COM.ellelia.util.cobj.u_ObjectInput;
import COM.ellelia.util.cobj.u_ObjectOutput;

import com.ellelia.dbc.DbcOptions;
import com.ellelia.dbc.ci.ClassInstrumenter;
import com.ellelia.dbc.ci.InstrumentationInfo;
import com.ellelia.dbc.monitor.MonitorClient;
import com.ellelia.dbc.monitor.MonitorManager;

import java.io.IOException;

public class OnTheFlyServer {
  //
  // PRIVATE DATA MEMBERS
  //
  private int                  port;
  private Connection           connection;
  private u_ObjectInput        input;
  private u_ObjectOutput       output;
  /**
   * Null in -jtest mode, where no monitor is created and the instrumenter gets a JtestErrorHandler
   * instead.
   */
  private MonitorClient        _monitor;
  private ClassInstrumenter    instrumenter;
  private boolean              isJtest;
  private String               jdkPath;


  /** How often we send instrumentation statistics to the monitor */
  private static final int     SEND_STATISTICS_TIME = 1000;

  /**
   * Started only outside -jtest mode with a GUI monitor; otherwise null, which serverLoop checks
   * before stopping it.
   */
  private Thread _sendStatisticsThread;

  /** This initializes the server at the specified port */
  private OnTheFlyServer (String[] args) {
    parse (args);
    verbose ("connectTo dbcotf.dll : " + port);
    connection = Connection.connectTo (port);
    verbose ("connectTo: done");
    input      = connection.getObjectInput ();
    output     = connection.getObjectOutput ();

    // Stays -1 under -jtest, since no monitor is asked for a port.
    int rt_port = -1;  // Port for runtime instrumentation monitor

    if (!isJtest) {
      _monitor = MonitorManager.getDefault().getOnTheFlyMonitorClient();
      // Compute rt_port by contacting server
      rt_port = _monitor.getRuntimePort ();
      verbose ("rt_port = " + rt_port);
    }

    // First message sent to C++ code is the rt_port the runtime
    // instrumentation monitor should be connected to
    output.writeInt (rt_port);

    JtestErrorHandler _errHandler = null;
    if (isJtest) {
      _errHandler = new JtestErrorHandler();
    } 
    // Under -jtest the monitor is null and the error handler is set; otherwise the monitor is set
    // and the handler is null.
    instrumenter = new ClassInstrumenter(_monitor, _errHandler);

    if (!isJtest) {
      if (MonitorManager.isGUIMonitor()) {
        _sendStatisticsThread = new SendStatisticsThread (this);
        _sendStatisticsThread.start();
      }
    }

    serverLoop ();
  }

  private static class SendStatisticsThread extends Thread {
    private final OnTheFlyServer server;

    SendStatisticsThread(OnTheFlyServer server) {
      super("Send DbC Instrumentation Statistics");
      this.server = server;
      // Daemon, so this endless loop never keeps the JVM from exiting; serverLoop also stops it
      // once the peer is done.
      setDaemon(true);
    }

    public void run() {
      while (true) {
        // Sleeps first, so the first post comes about SEND_STATISTICS_TIME (1000 ms) after start.
        UThread.sleep(SEND_STATISTICS_TIME);

        server.sendStatistics();
      }
    }
  }

  private void sendStatistics() {
    _monitor.post (instrumenter.getInstrumentationStatistics());
  }

  private void serverLoop () {
    while (true) {
      try {
        // False means the peer shut down or closed the socket; any exception is printed and the
        // loop moves on to the next class.
        if (!processOneClass ()) {
          break;
        }

        instrumenter.periodicallyResetCaches ();
      } catch (Throwable e) {
        e.printStackTrace ();
      }
    }

    if (_sendStatisticsThread != null) {
      _sendStatisticsThread.stop();
    }

    // Final post so counts gathered since the last periodic send still reach the monitor.
    if (!isJtest) {
      sendStatistics();
    }

    verbose ("serverLoop: exiting");
    // Last message to the peer before main calls System.exit.
    output.writeInt (-1);
    verbose ("serverLoop: exiting: after writeInt(-1)");
  }

  private boolean processOneClass () {
    int num_read;
    // Request layout is an int length, that many class bytes, then a path string; a length of -1
    // means the program is shutting down and 0 that the socket closed.
    int size = input.readInt ();
    if (size == -1) {
      verbose ("processOneClass: user program shutting down");
      return false;
    } else if (size == 0) {
      verbose ("processOneClass: remote client closed socket (0)");
      return false;
    }

    byte[] data = new byte[size + 1];
    num_read = input.readBytes (size, data);

    // A short read at end of stream ends the loop; otherwise this class is dropped and the loop
    // continues.
    if (num_read != size) {
      if (input.eof ()) {
        verbose ("processOneClass: remote client closed socket (1)");
        return false;
      } else {
        // Take care of this like a glass harp...
        verbose ("NYI: num_read != class_data_len: "
                 + num_read + " != " + size);
        return true;
      }
    }

    String path_to_java = input.readCharp();
    if (path_to_java != null) {
      verbose ("path_to_java: " + path_to_java);
    }

    ClassFile cf = null;
    ClassFile outcf = null;
    boolean outputInstrumented = false;
    // If displayError is not null, send this error info to C++ as a -1 error
    String displayError = null;
    try {
      cf = new ClassFile (data);
      InstrumentationInfo instrumentationInfo = instrumenter.process (cf, path_to_java);
      outputInstrumented = instrumentationInfo.wasInstrumented();
      if (outputInstrumented) {
        outcf = instrumentationInfo.getClassFile();
      } else {
        if (instrumentationInfo.isFatalError()){
          displayError = instrumentationInfo.getErrorMessage();
          displayError = "Automatic Instrumentation failed:\n" + displayError;
          if (! isJtest ){
            System.err.println(displayError);
          }
        }
      }
    } catch (Throwable e) {
      if (UNative.isDevelopment()) {
        e.printStackTrace();
      }
    }

    // Reply 0 means no instrumented class, which also covers an exception swallowed above; reply
    // -1 is followed by the fatal error text.
    if (!outputInstrumented) {
      if (displayError == null) { 
        output.writeInt (0);
      } else {
        output.writeInt (-1);
        output.writeCharp(displayError);
      }
      return true;
    }

    verbose ("instrumented: " + cf.getClassName ());
    int      data_size;
    byte[] out_data = null;
    try {
      // A serialization failure gets reply 0, the same as an uninstrumented class.
      data_size = (int) outcf.sizeBytes ();
      out_data = outcf.toByteArray ();
    } catch (Throwable e) {
      e.printStackTrace ();
      output.writeInt (0);
      return true;
    }

    // Success reply is the length and then the bytes, e.g. a 1200-byte result is sent as
    // writeInt(1200) followed by 1200 bytes.
    output.writeInt    (data_size);
    output.writeBytes  (out_data, data_size);
    return true;
  }

  /**
   * Accepts -port N, -jtest and -jdk_path P in any order; a missing value or an unknown flag exits
   * through fail, and port stays 0 if -port is absent.
   */
  private void parse (String[] args) {
    for (int ii = 0; ii < args.length; ++ii) {
      String arg = args[ii];
      if (arg.equals ("-port")) {
        ii++;
        if (ii >= args.length) {
          fail ("-port: argument missing");
        }
        try {
          port = Integer.parseInt (args[ii]);
        } catch (Exception e) {
          fail ("-port: invalid argument: " + args[ii]);
        }
      } else if (arg.equals ("-jtest")) {
        isJtest = true;
      } else if (arg.equals ("-jdk_path")) {
        ii++;
        if (ii >= args.length) {
          fail ("-jdk_path: argument missing");
        }

        jdkPath = args[ii];
      } else {
        fail ("unknown flag: " + args[ii]);
      }
    }
  }

  /**
   * Exits the JVM with status 1, so parse never continues past a bad flag.
   */
  private void fail (String message) {
    System.err.println ("OnTheFlyServer: " + message);
    System.exit (1);
  }

  private static void verbose (String message) {
    Verbose.println ("OnTheFlyServer", message);
  }

  public static void main (String[] argv) throws IOException {
    DbcOptions.load ();
    new OnTheFlyServer (argv);
    verbose ("about to call System.exit ()");
    System.exit (0);
  }
}
