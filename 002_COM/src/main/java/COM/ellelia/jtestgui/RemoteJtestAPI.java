/*
 * Client side of the Jtest API over RMI. connectTo starts a background thread that finds or
 * launches a server, then polls the registry for the JtestAPI object and wraps its stub. Each
 * instance method forwards to that stub; on RemoteException it prints the trace and returns null
 * or false. Server startup tries ports upward from 1827 and creates a registry where it can. If no
 * server answers, it runs the remjtapi program with the registry URL. The static port is shared
 * between the starter thread and lookups, which wait while it is still -1.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.in.IDE;
import COM.ellelia.in.RMI_IDEImpl;
import COM.ellelia.util.UExec;
import COM.ellelia.util.UThread;
import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;

import java.io.IOException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;

public class RemoteJtestAPI extends JtestAPI {





  /**
   * Returns null if no server answers before polling gives up.
   */
  public static RemoteJtestAPI connectTo() {
    verbose("connectTo");
    startServerThread();
    RMI_JtestAPI rmi_jtest_api = getRMI_JtestAPI(true);
    verbose("connectTo: connected: rmi_jtest_api = "+rmi_jtest_api);
    if ( rmi_jtest_api == null ) {
      System.err.println("Couldn't connect to RemoteJtestAPI");
      return null;
    }
    return new RemoteJtestAPI(rmi_jtest_api);
  }

  private static RMI_JtestAPI getRMI_JtestAPI(boolean wait) {
    verbose("getRMI_JtestAPI: wait = "+wait);
    // With wait set, up to 50 tries 500 ms apart, about 25 seconds, which gives the starter thread
    // time to pick a port and launch the server; without wait, a single try.
    for ( int i = 0; i < 50; i++ ) {
      try {
        String url = getRMIUrl();
        if ( url != null ) {
          verbose("getRMI_JtestAPI: lookup: "+url);
          return (RMI_JtestAPI)Naming.lookup(url);
        }
       else if ( ! wait ) break;
       UThread.sleep(500);
      } catch (Exception e) {
        verbose("getRMI_JtestAPI: "+e);
        if ( ! wait ) break;
        UThread.sleep(500);
      }
    }
    verbose("getRMI_JtestAPI: couldn't lookup");
    return null;
  }

  private static void startServerThread() {
    new Thread() {
      public void run() {
        startServer();
      }
    }.start();
  }
  private static boolean isServerRunning() {
    RMI_JtestAPI rmi_jtest_api = getRMI_JtestAPI(false);
    return (rmi_jtest_api != null);
  }


  private static String getRMIUrl() {
    // -1 means the starter thread has not chosen a port yet, so there is nothing to look up.
    if ( port == -1 ) return null;
    return
      "rmi://localhost:" + port + "/JtestAPI";
  }

  /**
   * Works up from DEFAULT_PORT. A port where JtestAPI already answers ends the search. A "Port
   * already in use" failure moves on to the next port, while other export failures keep the port
   * as if a registry were there. Other exceptions move on unless a server answers. Example: 1827
   * busy and 1828 free gives a new registry at 1828.
   */
  private static void startServer() {
    port = DEFAULT_PORT;
    verbose("startRMI_JtestAPIImpl0: starting");
    while ( true ) {
      if ( isServerRunning() ) {
        verbose("startRMI_JtestAPIImpl: Jtest server already running at: "+port);
        return;
      }
      try {
        verbose("Trying to create registry at port: "+port);
        LocateRegistry.createRegistry(port);
        verbose("startRMI_JtestAPIImpl: registry created on port num: "+port);
      } catch (ExportException e) {
        verbose("startRMI_JtestAPIImpl: catch: "+e);
        if ( e.getMessage().startsWith("Port already in use") ) {
          verbose("startRMI_JtestAPIImpl: Port used, try next");
          port++;
          continue;
        } else {
          verbose("startRMI_JtestAPIImpl: registry already running");
        }
      } catch (Exception e) {
        verbose("startRMI_JtestAPIImpl: catch: "+e);
        if ( isServerRunning() ) {
           verbose("startRMI_JtestAPIImpl: already running on: "+port);
        } else {
          verbose("startRMI_JtestAPIImpl: trying next port");
          port++;
          continue;
        }
      }
      break;
    }
    // Checked again after the loop, so an existing server is reused instead of being launched
    // twice.
    boolean already_running = isServerRunning();
    verbose("startRMI_JtestAPIImpl: already_running = "+already_running);
    if ( already_running ) return;
    // Launches the server program from our bin directory without a console and passes the URL it
    // should bind to; the exit code is only logged.
    String cmd = Util.getOurBin() + "remjtapi";
    String[] cmdArgs = {
      cmd,
      "-Zno_console",
      getRMIUrl(),
    };
    int rc = -1;
    try {
      verbose("startRMI_JtestAPIImpl: starting JtestServer");
      rc = UExec.exec(cmdArgs);
      verbose("startRMI_JtestAPIImpl: exit_code = "+ rc);
    } catch (IOException e) {
      verbose("startRMI_JtestAPIImpl: exception = "+e);
      rc = -1;
      e.printStackTrace();
    }
  }

  private RemoteJtestAPI(RMI_JtestAPI rmi_jtest_api) {
    this.rmiJtestAPI = rmi_jtest_api;
  }

  public void setIDE(IDE ide) {
    verbose("setIDE");
    try {
      // The IDE is wrapped in RMI_IDEImpl before being sent to the server.
      rmiJtestAPI.setIDE(new RMI_IDEImpl(ide));
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }



  public ClassTestingUI getClassTestingUI() {
    verbose("getClassTestingUI");
    try {
      RMI_ClassTestingUI classTestingUI = rmiJtestAPI.getClassTestingUI();
      return new RemoteClassTestingUI(classTestingUI);
    } catch (RemoteException e) {
      e.printStackTrace();
      return null;
    }
  }


  public ProjectTestingUI getProjectTestingUI() {
    verbose("getProjectTestingUI");
    try {
      RMI_ProjectTestingUI projectTestingUI = rmiJtestAPI.getProjectTestingUI();
      return new RemoteProjectTestingUI(projectTestingUI);
    } catch (RemoteException e) {
      e.printStackTrace();
      return null;
    }
  }

  public void classStartButtonPushed(String ide, String title, String cpath) {
    verbose("classStartButtonPushed");
    try {
      rmiJtestAPI.classStartButtonPushed(ide, title, cpath);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void projectStartButtonPushed(String projectPath) {
    verbose("projectStartButtonPushed");
    try {
      rmiJtestAPI.projectStartButtonPushed(projectPath);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public boolean confirm(String message) {
    verbose("confirm");
    try {
      return rmiJtestAPI.confirm(message);
    } catch (RemoteException e) {
      e.printStackTrace();
      return false;
    }
  }

  public void msg(String message) {
    verbose("msg");
    try {
      verbose("before calling _rmiJtestAPI");
      rmiJtestAPI.msg(message);
      verbose("after calling _rmiJtestAPI");
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  // members
  private RMI_JtestAPI rmiJtestAPI;
  /**
   * Shared by the starter thread and lookups; it stays -1 until startServer runs.
   */
  private static int port = -1; // Not known at first.
  private static final int DEFAULT_PORT = 1827; // Default port number.

  //   misc
  private static void verbose(String msg) {
    Verbose.println("RemoteJtestAPI", msg);
  }


}
