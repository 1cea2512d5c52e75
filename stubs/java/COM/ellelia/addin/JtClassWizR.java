/*
 * Stand-in for the class wizard of the Jtest add-in for JBuilder 2 (COM.ellelia.addin.JtClassWiz, which
 * the installer COM.ellelia.jtestgui.JB_jtest registers with JBuilder 2 and which is not in this code),
 * its RMI side "JtClassWizR" that COM.ellelia.jtestgui.JtClassAPIR looks up.
 *   JtClassWizR <wizard port> <API port> <class name> <classpath>
 * binds the wizard as "JtClassWizR" in an RMI registry on this machine at the wizard port, then starts
 * Jtest and its class API (JtClassAPIR <wizard port> <API port>) in this VM, as the add-in does.
 * synchronize() hands the wizard's class and classpath to Jtest through the "JtClassAPIR" the API
 * binds at the API port; positionAtLocation and map are what the editor is told, printed.
 */
package COM.ellelia.addin;

import COM.ellelia.jtestgui.iJtClassAPI;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

public class JtClassWizR extends UnicastRemoteObject implements iJtClassWiz
{
    private int apiPort;
    private String className;
    private String classpath;

    JtClassWizR(int apiPort, String className, String classpath) throws RemoteException
    {
        this.apiPort = apiPort;
        this.className = className;
        this.classpath = classpath;
    }

    public void synchronize() throws RemoteException
    {
        try {
            iJtClassAPI api = (iJtClassAPI)LocateRegistry.getRegistry("localhost", apiPort).lookup("JtClassAPIR");
            api.setClassName(className);
            api.setClassPath(classpath);
        } catch (java.rmi.NotBoundException e) {
            throw new RemoteException("no JtClassAPIR at port " + apiPort, e);
        }
    }

    public void positionAtLocation(String file, int line)
    {
        System.out.println("JBuilder 2: " + file + ":" + line);
    }

    public boolean map(String message)
    {
        System.out.println("JBuilder 2: " + message);
        return true;
    }

    public static void main(String[] args) throws Exception
    {
        LocateRegistry.createRegistry(Integer.parseInt(args[0]))
            .bind("JtClassWizR", new JtClassWizR(Integer.parseInt(args[1]), args[2], args[3]));
        JtProjectWizR.startJtest("COM.ellelia.jtestgui.JtClassAPIR", args[0], args[1]);
    }
}
