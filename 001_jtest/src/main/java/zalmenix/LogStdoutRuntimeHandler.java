package zalmenix;

import java.io.PrintStream;

/**
 * Runtime handler that defines how contract violations should be handled.
 * {@code LogStdoutRuntimeHandler} logs contract violations to standard output.
 *
 * @see JtestRuntimeHandler
 * @see LogRuntimeHandler
 * @see RuntimeHandler
 */
public class LogStdoutRuntimeHandler extends LogRuntimeHandler {

  //---------------------------------------------------------------------------
  public PrintStream makeLogStream() {
    return System.out;
  } // makeLogStream

} // class LogStdoutRuntimeHandler
