/*
 * Tests the RMI form of JtestAPI, where the API runs in a separate VM and callbacks to the IDE
 * come back across the connection. The first test lets RemoteJtestAPI.connectTo start that VM and
 * checks that a start call on the API reaches the local DemoIDE. The second starts Server itself,
 * waits until the name is bound, then sets and shows a class remotely. Each test finds the server
 * among this VM's descendant processes and stops it in finally.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.JtestLicense;

import java.io.File;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.ExportException;

import junit.framework.TestCase;

/**
 * The remote Jtest API (under Xvfb): Jtest runs in a VM of its own, the IDE's
 * calls and Jtest's callbacks to the IDE go through RMI.
 */
public class RemoteJtestAPITest extends TestCase {

  /**
   * The port in this URL must match the port the registry is created on below.
   */
  private static final String URL = "rmi://localhost:1827/JtestAPI";

  /** The server as bin/remjtapi starts it, behind the licence check. */
  public static class Server {
    public static void main(String[] args) throws Exception {
      // The flag is set here because it is static, and the server VM does not see flags set in the
      // test VM; the arguments, among them the URL, go on to RMI_JtestAPIImpl.main.
      JtestLicense._optionProjectUI = true;
      RMI_JtestAPIImpl.main(args);
    }
  }

  private static ProcessHandle server() {
    // descendants includes grandchildren as well as direct children.
    Object[] children = ProcessHandle.current().descendants().toArray();
    for (int i = 0; i < children.length; i++) {
      ProcessHandle p = (ProcessHandle)children[i];
      // A process is matched on its command line, by the implementation class or the nested Server
      // class; a missing command line reads as empty.
      if (p.info().commandLine().orElse("").indexOf("JtestAPIImpl") >= 0
          || p.info().commandLine().orElse("").indexOf("$Server") >= 0)
        return p;
    }
    return null;
  }

  private static void stopServer() throws Exception {
    ProcessHandle p = server();
    if (p != null) {
      p.destroy();
      // onExit().get() blocks until the process has ended, so the next test does not begin while
      // it is still running.
      p.onExit().get();
    }
  }

  public void testConnectToStartsRemjtapiAndJtestCallsTheIDEBack() throws Exception {
    JtestAPITest.DemoIDE ide = new JtestAPITest.DemoIDE("Remote");
    JtestAPI api = RemoteJtestAPI.connectTo();
    try {
      assertNotNull(api);
      assertNotNull(server());
      api.setIDE(ide);
      assertFalse(api.getClassTestingUI().isVisible());
      // The call goes to the remote API and must come back to this VM's DemoIDE, whose started
      // field then holds the class name.
      api.classStartButtonPushed("demo.Hello", "/demo/Hello.java", "/demo/classes/Hello.class");
      assertEquals("demo.Hello", ide.started);
    } finally {
      stopServer();
    }
  }

  public void testTheIDESetsAndShowsTheClassThroughRMI() throws Exception {
    try {
      // ExportException means this VM already exports a registry on the port, and that registry is
      // kept.
      LocateRegistry.createRegistry(1827);
    } catch (ExportException e) { // connectTo made it
    }
    // Started without waiting; the loop below waits for the name to be bound instead.
    new ProcessBuilder(new String[] { "java", "-Dinstall.root=" + System.getProperty("install.root"),
        "-Djava.library.path=" + System.getProperty("java.library.path"),
        "-cp", System.getProperty("java.class.path"), Server.class.getName(), URL }).inheritIO().start();
    try {
      // Waits up to 100 times 200 ms, about 20 seconds, for the binding; connectTo is called
      // whether or not it appeared.
      for (int i = 0; i < 100 && !isBound(); i++)
        Thread.sleep(200);
      JtestAPI api = RemoteJtestAPI.connectTo();
      api.setIDE(new JtestAPITest.DemoIDE("Remote"));
      ClassTestingUI ui = api.getClassTestingUI();
      ui.setClassName("java.util.Vector");
      ui.setClasspath("/demo/classes");
      ui.setVisible(true);
      assertTrue(ui.isVisible());
      // the server kept the class's project where the IDE's ID and project name say
      assertTrue(new File(ParmsN.DEFAULT_TESTS_DIR, "DM" + File.separator + "Remote.ptp").exists());
    } finally {
      stopServer();
    }
  }

  private static boolean isBound() {
    try {
      Naming.lookup(URL);
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
