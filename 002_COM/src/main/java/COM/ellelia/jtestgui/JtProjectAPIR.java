/*
 * An RMI server process for project-level settings, started from main with two ports. It looks up
 * a remote wizard bound as JtProjectWizR in the registry on the first port, creates a registry on
 * the second port and binds itself as JtProjectAPIR. It then stores itself as the static instance
 * and fetches the JtestUI instance. If the UI exists, it runs initJtestUI and, when a wizard was
 * found, asks the wizard to synchronize. Remote calls for the agent results folder, agent
 * classpath and agent parameters are forwarded to the UI. The static map relays XML messages to
 * the wizard and returns false when there is none or the call fails.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.addin.iJtProjectWiz;
import COM.ellelia.util.Util;
import COM.ellelia.util.WriteUtil;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Server in the Client-Server API to JtestUI from addins.
 */
public class JtProjectAPIR extends UnicastRemoteObject implements iJtProjectAPI 
{
  /**
   * main sets this to true before constructing the server.
   */
  static boolean RUNNING=false;
  private JtestUI _jtestUI;
  //convenience: map(...) routes messages to here.
  private static iJtProjectWiz jtProjectWiz;
  private static JtProjectAPIR theJtProjectAPIR;
  private int wizPort;
  private int registryPort;

  public static boolean map(String xmlMessage) {
    // This remains false when jtProjectWiz is null or the remote map call throws. The exception is
    // only logged.
    boolean success = false;
    if (jtProjectWiz != null) {
      try {
        success = jtProjectWiz.map(xmlMessage);
      }
      catch (Exception e) {
        WriteUtil.write(e.toString());
        WriteUtil.write("JtProjectAPIR: couldn't map: "+xmlMessage);
      }
    }
    return success;
  }

  /**
   * ep is the port JtProjectAPIR will use to communicate with addins.
   * wp is the port that addins will listen on for messages from JtestUI.
   */
  private JtProjectAPIR(int wp, int ep) throws RemoteException {
    // The output is connected before the logging done by connectToWiz and createRegistry.
    WriteUtil.connectToOutput();
    wizPort = wp;
    registryPort = ep;
    // A failed lookup leaves jtProjectWiz null, and the constructor still creates and binds the
    // registry.
    connectToWiz();
    createRegistry();
    // The registry binding happens before this assignment, so remote clients may reach the object
    // before the static accessor returns it.
    theJtProjectAPIR = this;
    this._jtestUI = JtestUI.getInstance();
    // Without a UI instance the constructor stops here, skipping both initJtestUI and the wizard
    // synchronize.
    if (this._jtestUI == null) {
      WriteUtil.write("JtProjectAPIR: Error the UI is null.");
      return;
    }
    // UI initialisation runs before the wizard is told to synchronize.
    initJtestUI();
    if (jtProjectWiz != null) jtProjectWiz.synchronize();
  }

  public static JtProjectAPIR getTheJtProjectAPIR() {
    return theJtProjectAPIR;
  }

  public void setAgentRoot(String agentRoot) throws RemoteException{
   Util.NYI();
  }

  public void setAgentResultsFolder(String agentResultsFolder) throws RemoteException{
    this._jtestUI.setAgentResultsFolder(agentResultsFolder);
  }

  public void setAgentClasspath(String agentClasspath) throws RemoteException{
    this._jtestUI.setAgentClasspath(agentClasspath);
  }

  public void setAgentParameters() throws RemoteException{
    this._jtestUI.setAgentParameters();
  }
  
  private void initJtestUI() {
    this._jtestUI.notYetImplemented();
  }

  private void connectToWiz() {
    WriteUtil.write("JtProjectAPIR: connecting to JtProjectWizR");
    try {
      jtProjectWiz =
        (iJtProjectWiz) LocateRegistry.getRegistry(wizPort)
        .lookup("JtProjectWizR");
    }
    catch (Exception e) {
      WriteUtil.write(e.toString());
    }
    WriteUtil.write("JtProjectAPIR: connected to JtProjectWizR: "+(jtProjectWiz != null));
  }

  /**
   * Binding under a fixed name in a newly created registry fails if a registry already exists on
   * that port. The failure is logged and the server stays unbound.
   */
  private void createRegistry() {
    WriteUtil.write("JtProjectAPIR: creating registry on port: "+registryPort);
    try{
      Registry registry=LocateRegistry.createRegistry(registryPort);
      registry.bind("JtProjectAPIR",this);
    }
    catch (Exception e) {
      WriteUtil.write(e.toString());
    }
  }

  public static void main(String args[]) {
    JtProjectAPIR.RUNNING=true;
    try{
      // args[0] is the port of the registry holding JtProjectWizR and args[1] the port for the new
      // registry. For example, 2000 2001 looks up on 2000 and binds on 2001. Bad or missing
      // arguments are caught and logged.
      new JtProjectAPIR(Integer.parseInt(args[0]),Integer.parseInt(args[1]));
    }
    catch (Exception e) {
      WriteUtil.write(e.toString());
      WriteUtil.write("JtProjectAPIR: couldn't instantiate.  Aborting.");
    }
  }
}
