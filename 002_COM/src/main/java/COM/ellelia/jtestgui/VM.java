/*
 * Launches an external process with the given arguments and waits for it to finish, putting the
 * install directories ahead of PATH on Windows or LD_LIBRARY_PATH elsewhere while it runs. When
 * the socket option is on, a Connection is opened first and "-port <port>" is spliced into the
 * command line. The code then waits for the child to connect and reads objects from it until none
 * are left. run resets results, delegates to execute and closes the connection in its finally
 * block, while execute restores the saved environment variable in its own. The live process is
 * kept in a field and registered with ProcessMgr so that stop can deregister it.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.Connection;
import COM.ellelia.util.JBStubCallArgs;
import COM.ellelia.util.MsgRunResults;
import COM.ellelia.util.ProcessMgr;
import COM.ellelia.util.Util;
import COM.ellelia.util.UExec;
import COM.ellelia.util.UMisc;
import COM.ellelia.util.UNative;
import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;
import COM.ellelia.util.cobj.u_Integer;

import java.io.File;
import java.io.IOException;

class VM
{
  private Process process;
  private Connection connection;
  private ClassParmsN _cpN;
  private MsgRunResults results;

  VM (ClassParmsN cpN)
  {
    _cpN = cpN;
  }

  /**
   * Any open connection is closed and cleared even when execute throws, so the next run has no
   * connection unless the socket option creates a new one.
   */
  MsgRunResults run (String[] args) throws IOException, InterruptedException
  {
    results = null;
    try
    {
      execute (args);
    }
    finally
    {
      if (connection != null)
      {
        connection.closeConnection ();
        connection = null;
      }
    }
    return results;
  }

  private void execute (String[] args) throws InterruptedException, IOException
  {
    if (Util.optionSOCKET ())
    {
      connection = new Connection ();
    }

    // -port [port]
    if (connection != null)
    {
      // Example: args {a, b, c, d} with port 5000 become {a, b, c, -port, 5000, d}.
      String op[] = {"-port", Integer.toString (connection.getPort ())};
      args = insertArgs (args, op);
    }
    logCommand (args);
    String buildDir = _cpN.getInstallDir ();
    // The old values are read before any setenv, so the finally block below can put them back.
    String oldPATH = UNative.getenv ("PATH");
    String dllPath = oldPATH;
    String oldLD_LIBRARY_PATH = UNative.getenv ("LD_LIBRARY_PATH");
    // A null PATH becomes empty so that string concatenation below doesn't embed the text "null".
    if (dllPath == null)
      dllPath = "";

    if (UMisc.archIsWindows ())
    {
      buildDir = UMisc.convertPathToNativeOS (buildDir);
      String javaBinDir = null;
      // Release builds use install/bin and other builds use install/jre/bin, placed ahead of the
      // inherited PATH either way.
      if (Util.isRelease())
        javaBinDir = buildDir + File.separator + "bin" + File.pathSeparator + dllPath;
      else
        javaBinDir = buildDir + File.separator +
                "jre" + File.separator + "bin" + File.pathSeparator + dllPath;

      // Jtest.binDir comes first, so its entries are found before the install directory and the
      // inherited PATH.
      String PATH = Jtest.binDir + File.pathSeparator + javaBinDir;
      UNative.setenv ("PATH", PATH);
      verbose ("PATH=" + PATH);
    }
    else
    {
      String LD_LIBRARY_PATH = Util.getInstallRoot () + File.separator + "lib" +
              File.pathSeparator + oldLD_LIBRARY_PATH;
      UNative.setenv ("LD_LIBRARY_PATH", LD_LIBRARY_PATH);
      verbose ("LD_LIBRARY_PATH=" + LD_LIBRARY_PATH);
    }

    try
    {
      process = UExec.execGetProcess (args);
      ProcessMgr.addProcess (process);
      // Blocks until the child connects on the port passed with -port, before its output is shown
      // and its objects are read.
      if (connection != null) connection.waitForConnected ();
      UExec.showProcessOutput (process);

      // Returns only when recvObject yields null, so waitFor below runs after the connection
      // stream has ended.
      processConnectionOutput ();

      verbose ("exec: before waitFor");
      // stop sets process to null, and when that has already happened this skips waitFor and the
      // deregistration.
      if (process != null)
      {
        process.waitFor ();
        ProcessMgr.removeProcess (process);
        process = null;
      }
      verbose ("exec: after waitFor");
    }
    finally
    {
      // Runs whether or not the launch or the wait failed, so the environment change lasts only
      // for this call.
      if (UMisc.archIsWindows ())
        UNative.setenv ("PATH", oldPATH);
      else
        UNative.setenv ("LD_LIBRARY_PATH", oldLD_LIBRARY_PATH);
    }
  }

  /**
   * Reads objects until recvObject returns null; each object that isn't a JBStubCallArgs is
   * answered with a u_Integer of 7.
   */
  private void processConnectionOutput ()
  {
    if (connection == null) return;
    Object data;
    verbose ("processConnectionOutput: enter");
    while ((data = connection.recvObject ()) != null)
    {
      verbose ("processConnectionOutput: got " + data.getClass ().getName ());
      if (data instanceof JBStubCallArgs)
      {
        Util.NYI ("JBStubCallArgs");
      }
      else
      {
        Util.NYI (data.getClass ().getName ());
        connection.sendObject (new u_Integer (7));
      }
    }
    verbose ("processConnectionOutput: exit");
  }

  /**
   * Deregisters the current process and clears the field, so that execute skips its waitFor step
   * if it hasn't reached it yet.
   */
  synchronized void stop ()
  {
    if (process != null)
    {
      ProcessMgr.removeProcess (process);
      process = null;
    }
  }

  /**
   * Builds a new array holding the first three elements of src, then all of op, then the rest of
   * src. src needs at least three elements, or the first three copies throw
   * ArrayIndexOutOfBoundsException.
   */
  private String[] insertArgs (String[] src, String[] op)
  {
    String[] dst = new String[src.length + op.length];

    int d = 0;
    int s = 0;

    // keep the first 3 args in place
    dst[d++] = src[s++];
    dst[d++] = src[s++];
    dst[d++] = src[s++];

    // insert the extra args right here
    for (int i = 0; i < op.length; i++)
    {
      dst[d++] = op[i];
    }

    // append the remaining args
    for (int i = 3; i < src.length; i++)
    {
      dst[d++] = src[s++];
    }
    return dst;
  }

  private void logCommand (String[] args)
  {
    // Joins the arguments with spaces, leaving a trailing space, and only when the VM verbose
    // channel is active.
    if (!verboseActive ()) return;
    if (args == null) return;
    StringBuffer sb = new StringBuffer ();
    for (int i = 0; i < args.length; i++)
    {
      sb.append (args[i]);
      sb.append (" ");
    }
    verbose (sb.toString ());
  }

  private static void verbose (String msg)
  {
    Verbose.println ("VM", msg);
  }

  private static boolean verboseActive ()
  {
    return Verbose.active ("VM");
  }
}
