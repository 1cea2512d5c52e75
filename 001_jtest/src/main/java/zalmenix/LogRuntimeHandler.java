package zalmenix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

/**
 * Runtime handler that defines how contract violations should be handled.
 * <code>LogRuntimeHandler</code> logs contract violations to a log stream.
 * By default, violations are logged to <code>zalmenix.log</code>.
 *
 * <P>You can customize the <b>Zalmenix</b> runtime handler by
 * specifying the <code>zalmenix.runtime.handler</code> system
 * property.
 *
 * @see JtestRuntimeHandler
 * @see RuntimeHandler
 */
public class LogRuntimeHandler extends RuntimeHandler {

  //---------------------------------------------------------------------------
  public LogRuntimeHandler() {
    initLog();
  } // LogRuntimeHandler constructor

  //---------------------------------------------------------------------------
  public void contractViolation(RuntimeException exception) {
    logViolation(exception);
  } // contractViolation

  //---------------------------------------------------------------------------
  protected void startAction() {
    if (_logStream!=null &&
        _logStream!=System.out && _logStream!=System.err) {
      _logStream.println(ZalmeNix.getCopyrightMessage());
      _logStream.println();
    }
  } // startAction

  //---------------------------------------------------------------------------
  protected void shutdownAction() {
    RuntimeStatistics stats = getRuntimeStatistics();

    if (_logStream!=null) { //was the log stream initialized?
      if (_numViolations>0) _logStream.println();
      stats.print(_logStream);
    }

    if (_logStream!=System.out && _logStream!=System.err) {
      stats.print(System.out);
    }

  } // shutdownAction

  //---------------------------------------------------------------------------
  protected final void logViolation(RuntimeException exception) {
    _numViolations++;

    if (_logStream!=null) {
      log();
      ((ContractException)exception).showViolation(_logStream);
    }
  } // logViolation

  //---------------------------------------------------------------------------

  /**
   * Creates the {@code PrintStream} to use as a log of violations
   * detected at runtime.
   * By default this writes to the file {@code zalmenix.log}.
   */
  public PrintStream makeLogStream() throws IOException {
    return new PrintStream(new FileOutputStream("zalmenix.log"));
  } // makeLogStream

  //---------------------------------------------------------------------------
  protected void instrumentedClassLoaded(String classname) {
    log("Loaded instrumented class: "+classname);
  } // instrumentedClassLoaded

  //---------------------------------------------------------------------------
  protected final PrintStream getLogStream() {
    return _logStream;
  } // getLogStream

  //---------------------------------------------------------------------------
  protected final boolean logActive() {
    return _logStream!=null;
  } // logActive

  //---------------------------------------------------------------------------
  protected final void log() {
    if (_logStream!=null) _logStream.println();
  } // log

  //---------------------------------------------------------------------------
  protected final void log(String message) {
    if (_logStream!=null) _logStream.println(message);
  } // log

  //---------------------------------------------------------------------------
  private void logEnv(String prop) {
    if (_logStream!=null) {
      log("    "+prop+" = "+System.getProperty(prop));
    }
  } // logEnv

  //---------------------------------------------------------------------------
  private void initLog() {
    try {
      _logStream = makeLogStream();
    }
    catch (IOException e) {
      //a MonitorRuntimeHandler reports nothing on System.err
      if (!(this instanceof MonitorRuntimeHandler)) {
        System.err.println("Zalmenix: cannot write log file");
        e.printStackTrace();
      }
    }
    if (_logStream==null) return; //cannot create log file

    log(ZalmeNix.getCopyrightMessage());
    log();

    log("Environment: ");
    logEnv("java.version");
    logEnv("java.vendor");
    logEnv("java.home");
    logEnv("java.vm.version");
    logEnv("java.class.path");
    logEnv("java.ext.dirs");
    logEnv("os.name");
    logEnv("os.arch");
    logEnv("os.version");
    logEnv("user.name");
    logEnv("user.home");
    logEnv("user.dir");
    log();

    log("Started on: "+now());
    log();
  } // initLog

  //---------------------------------------------------------------------------
  private static String now() {
    DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                           DateFormat.SHORT);
    return dateFormat.format(new Date());
  } // now

  //---------------------------------------------------------------------------
  private PrintStream _logStream;
  private int _numViolations;

} // class LogRuntimeHandler
