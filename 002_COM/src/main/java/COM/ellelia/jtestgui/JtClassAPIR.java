/*
 * An RMI server process started from main with two ports. It looks up a remote wizard bound as
 * JtClassWizR in the registry on the first port, then creates a registry on the second port and
 * binds itself there as JtClassAPIR. Next it records itself as the static instance, fetches the
 * JtestUI instance and asks the wizard to synchronize. Remote setClassPath and setClassName calls
 * are forwarded to that UI, and the static map relays XML messages to the wizard. Lookup and
 * binding failures are only logged, so the server can exist without a wizard or without a binding.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.addin.iJtClassWiz;
import COM.ellelia.util.WriteUtil;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Server in the Client-Server API to JtestUI from addins.
 */
public class JtClassAPIR extends UnicastRemoteObject implements iJtClassAPI 
{
  /**
   * main sets this to true before the server is constructed.
   */
  static boolean RUNNING=false;
  private JtestUI _jtestUI;
  //convenience: map(...) routes messages to here.
  private static iJtClassWiz jtClassWiz;
  private static JtClassAPIR theJtClassAPIR;
  private int wizPort;
  private int registryPort;

  public static boolean map(String xmlMessage) {
    // This stays false when no wizard was found or the remote call throws. Exceptions are logged
    // here, not passed to the caller.
    boolean success = false;
    if (jtClassWiz != null) {
      try {
        success = jtClassWiz.map(xmlMessage);
      }
      catch (Exception e) {
        WriteUtil.write(e.toString());
        WriteUtil.write("JtClassAPIR: couldn't map: "+xmlMessage);
      }
    }
    return success;
  }

  /**
   * ep is the port JtClassAPIR will use to communicate with addins.
   * wp is the port that addins will listen on for messages from JtestUI.
   */
  private JtClassAPIR(int wp, int ep) throws RemoteException {
    // The output is connected first so that the write calls made during startup have a
    // destination.
    WriteUtil.connectToOutput();
    wizPort = wp;
    registryPort = ep;
    // If the lookup fails, jtClassWiz stays null and construction still goes on to create the
    // registry.
    connectToWiz();
    createRegistry();
    // This is assigned after binding, so the registry can already hand out this object before
    // getTheJtClassAPIR returns it.
    theJtClassAPIR = this;
    _jtestUI = JtestUI.getInstance();
    if (_jtestUI == null) {
      WriteUtil.write("JtClassAPIR: Error the UI is null.");
      return;
    }
    // synchronize runs only when both a wizard and a UI instance were found.
    if (jtClassWiz != null) jtClassWiz.synchronize();
  }

  public static JtClassAPIR getTheJtClassAPIR() {
    return theJtClassAPIR;
  }

  public void setClassPath(String classPath) throws RemoteException{
    this._jtestUI.setClasspath(classPath);
  }

  public void setClassName(String className) throws RemoteException{
    this._jtestUI.setClassName(className);
  }

  private void connectToWiz() {
    WriteUtil.write("JtClassAPIR: connecting to JtClassWizR on port: "+wizPort);
      try {
        jtClassWiz =
        (iJtClassWiz)LocateRegistry.getRegistry(wizPort).lookup("JtClassWizR");
      }
      catch (Exception e) {
        WriteUtil.write(e.toString());
      }
    WriteUtil.write("JtClassAPIR: connected to JtClassWizR: "+(jtClassWiz != null));
  }

  private void createRegistry() {
    WriteUtil.write("JtClassAPIR: creating registry on port: "+registryPort);
    try{
      Registry registry=LocateRegistry.createRegistry(registryPort);
      registry.bind("JtClassAPIR",this);
    }
    catch (Exception e) {
      WriteUtil.write(e.toString());
    }
  }

  public static void main(String args[]) {
    JtClassAPIR.RUNNING=true;
    try{
      // args[0] is the wizard's registry port and args[1] the port for this server's own registry.
      // For example, arguments 1099 1100 look up JtClassWizR on 1099 and bind JtClassAPIR on 1100.
      // Missing or non-numeric arguments throw and are logged below.
      new JtClassAPIR(Integer.parseInt(args[0]),Integer.parseInt(args[1]));
    } 
    catch (Exception e) {
      WriteUtil.write(e.toString());
      WriteUtil.write("JtClassAPIR: couldn't instantiate.  Aborting.");
    }
  }
}
