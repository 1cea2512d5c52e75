package COM.ellelia.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.StreamTokenizer;
import java.io.Writer;
import java.util.Map;
import java.util.Vector;

/**
 * Runs programs: starts them, copies their output and waits for them.
 */
public class UExec
{
  /**   Start a program.  The program gets the <code>PATH</code> and
  *     <code>LD_LIBRARY_PATH</code> last set with <code>UNative.setenv</code>.
  * @param args the program and its arguments.
  */
  public static
  Process
  execGetProcess(String[] args)
    throws IOException
    {
    ProcessBuilder pb = new ProcessBuilder(args);
    Map env = pb.environment();
    String[] names = {"PATH", "LD_LIBRARY_PATH"};
    for (int i = 0; i < names.length; i++)
      {
      String value = UNative.getenv(names[i]);
      if (value != null)
        env.put(names[i], value);
      }
    return pb.start();
    }

  /**   Run a program, show its output and wait for it.
  * @return the exit value of the program.
  */
  public static
  int
  exec(String[] args)
    throws IOException
    {
    Process p = execGetProcess(args);
    showProcessOutput(p, true);
    return waitFor(p);
    }

  /**   Run a program and wait for it; its output and error output go to <code>out</code>.
  * @return the exit value of the program.
  */
  public static
  int
  exec(String[] args, Writer out)
    throws IOException
    {
    return exec(args, out, out);
    }

  /**   Run a program and wait for it.
  * @return the exit value of the program.
  */
  public static
  int
  exec(String[] args, Writer out, Writer err)
    throws IOException
    {
    Process p = execGetProcess(args);
    getProcessOutput(p, out, err);
    return waitFor(p);
    }

  /**   Copy the output and error output of the process to
  *     <code>System.out</code> and <code>System.err</code>.
  */
  public static
  void
  showProcessOutput(Process p)
    {
    showProcessOutput(p, false);
    }

  /**   Copy the output and error output of the process to
  *     <code>System.out</code> and <code>System.err</code>.
  * @param wait whether to return only when both are finished.
  */
  public static
  void
  showProcessOutput(Process p, boolean wait)
    {
    copy(p, new PrintWriter(System.out, true), new PrintWriter(System.err, true), wait);
    }

  /**   Copy the output and error output of the process to the writers,
  *     and return when both are finished.
  */
  public static
  void
  getProcessOutput(Process p, Writer out, Writer err)
    {
    copy(p, out, err, true);
    }

  public static BufferedReader getStdout(Process p)
    { return new BufferedReader(new InputStreamReader(p.getInputStream())); }

  public static BufferedReader getStderr(Process p)
    { return new BufferedReader(new InputStreamReader(p.getErrorStream())); }

  public static BufferedWriter getStdin(Process p)
    { return new BufferedWriter(new OutputStreamWriter(p.getOutputStream())); }

  public static BufferedWriter getProcessInputWriter(Process p)
    { return getStdin(p); }

  /**   Split a command line into the program and its arguments.
  *     Words are separated by blanks; a word in double quotes may hold blanks.
  */
  public static
  String[]
  parseCommand(String command)
    {
    StreamTokenizer t = new StreamTokenizer(new StringReader(command));
    t.resetSyntax();
    t.wordChars(0x21, 0xff);
    t.whitespaceChars(0, ' ');
    t.quoteChar('"');
    Vector words = new Vector();
    try
      {
      while (t.nextToken() != StreamTokenizer.TT_EOF)
        words.addElement(t.sval);
      }
    catch (IOException e)
      {
      Util.NYI(e.toString());
      }
    String[] result = new String[words.size()];
    words.copyInto(result);
    return result;
    }

  private static
  int
  waitFor(Process p)
    {
    try
      {
      return p.waitFor();
      }
    catch (InterruptedException e)
      {
      return -1;
      }
    }

  private static
  void
  copy(Process p, Writer out, Writer err, boolean wait)
    {
    if (p == null)
      throw new IllegalArgumentException("process is null");

    // One thread each, or a full pipe could block the other.
    Thread out_thread = new CopyThread(getStdout(p), out);
    Thread err_thread = new CopyThread(getStderr(p), err);
    out_thread.start();
    err_thread.start();
    if (wait)
      {
      try
        {
        out_thread.join();
        err_thread.join();
        }
      catch (InterruptedException e)
        {
        e.printStackTrace();
        }
      }
    }

  private static class CopyThread extends Thread
    {
    private final Reader _from;
    private final Writer _to;

    CopyThread(Reader from, Writer to)
      {
      super("UExec");
      setDaemon(true);
      _from = from;
      _to = to;
      }

    public void run()
      {
      char[] buf = new char[4096];
      try
        {
        for (int n; (n = _from.read(buf)) != -1; )
          {
          synchronized (_to)
            {
            _to.write(buf, 0, n);
            _to.flush();
            }
          }
        }
      catch (IOException e)
        {
        e.printStackTrace();
        }
      }
    }
}
