package zalmenix;

import java.io.PrintStream;

/**
 * Runtime handler that defines how contract violations should be handled.
 * {@code LogStderrRuntimeHandler} logs contract violations to standard error.
 *
 * @see JtestRuntimeHandler
 * @see LogRuntimeHandler
 * @see RuntimeHandler
 */
public class LogStderrRuntimeHandler extends LogRuntimeHandler {

  //---------------------------------------------------------------------------
  public PrintStream makeLogStream() {
    return System.err;
  } // makeLogStream

} // class LogStderrRuntimeHandler
