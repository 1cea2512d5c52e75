package zalmenix;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Date;

/** Simple runtime handler base class that can write a log file.
 * <p>
 * <code>LogRuntimeHandler</code> overrides <code>RuntimeHandler</code>
 * to report running statistics at the end of the run.
 * In addition, if a log file is open, contract violations are written
 * to that log.
 * The <code>makeLogStream</code> method, which creates the log stream,
 *  can be overridden to obtain a <code>PrintStream</code> other than
 *  <code>zalmenix.log</code> in the current working directory.
 * <p>
 * An <code>IOException</code> thrown by <code>makeLogStream</code>,
 * or a <code>null</code> result, disables the log.
 */
public class LogRuntimeHandler extends RuntimeHandler {

  /** Runtime handler that will write a log file.
   */
  public LogRuntimeHandler()  {
    super();
    initLog();
  }

  /** Writes violation to log, and increments violation counter.
   * @param e <code>ContractException</code> describing the violation.
   */
  public void contractViolation(RuntimeException e) {
    logViolation(e);
  }

  /** Prints the copyright message to the log stream,
   * unless that is standard output or standard error.
   */
  protected void startAction() {
    if (_logStream != null && _logStream != System.out && _logStream != System.err) {
      _logStream.println(ZalmeNix.getCopyrightMessage());
      _logStream.println();
    }
  }

  /** Writes run summary.
   */
  protected void shutdownAction() {
    RuntimeStatistics x = getRuntimeStatistics();
    if (_logStream != null)  {
      if (_numViolations > 0)
        _logStream.println();
      x.print(_logStream);
    }
    if (_logStream != System.out && _logStream != System.err)
      x.print(System.out);
  }

  /** Writes the contract violation to the log,
   * and increments violation count.
   */
  protected final void logViolation(RuntimeException e) {
    _numViolations++;
    if (_logStream != null)  {
      log();
      ((ContractException)e).showViolation(_logStream);
    }
  }
  private int _numViolations;

  /** Makes the log stream.
   * @throws IOException Throws any type <code>IOException</code>
   * to omit creation of a log file.
   * A null result has the same effect.
   */
  public PrintStream makeLogStream() throws IOException {
    return new PrintStream(new FileOutputStream("zalmenix.log"));
  }

  /** Notice when an instrumented class is loaded.
   * Does nothing but write a line in the log.
   */
  protected void instrumentedClassLoaded(String cls) {
    log("Loaded instrumented class: " + cls);
  }


  /** Gets the log stream that the user code can log to.
   * Implementations should first check that this result
   * is not <code>null</code>.
   * @return  Previously initialized <code>PrintStream</code>,
   * or <code>null</code> if <code>makeLogStream</code> returned
   * <code>null</code> or threw an exception.
   */
  protected final PrintStream getLogStream() {
    return _logStream;
  }

  /** Determines if logging is not disabled as per <code>makeLogStream</code>.
   */
  protected final boolean logActive() {
    return _logStream != null;
  }

  /** Write a blank line to the log, if active.
   * @see #getLogStream
   */
  protected final void log() {
    if (_logStream != null)
      _logStream.println();
  }

  /** Write a line to the log, if active.
   * @param msg Line of text written to log.
   * @see #getLogStream
   */
  protected final void log(String msg) {
    if (_logStream != null)
      _logStream.println(msg);
  }

  /** Writes a system property to the log if active.
   */
  private void logEnv(String s) {
    if (_logStream != null)
      log("    " + s + " = " + System.getProperty(s));
  }


  /** Uses <code>makeLogStream</code> to obtain a stream
   * and then write some initial lines to it.
   */
  private void initLog()  {
    try {
      _logStream = makeLogStream();
    }
    catch (IOException e) {
      if (!(this instanceof MonitorRuntimeHandler)) {
        System.err.println("Zalmenix: cannot write log file");
        e.printStackTrace();
      }
    }
    if (_logStream == null) return;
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
    log("Started on: " + now());
    log();
  }
  private static String now() {
    return DateFormat
      .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
      .format(new Date());
  }
  private PrintStream _logStream;

}
