/*
 * Stand-in for the project wizard of the Jtest add-in for JBuilder 2 (COM.ellelia.addin.JtProjectWiz,
 * which the installer COM.ellelia.jtestgui.JB_jtest registers with JBuilder 2 and which is not in this
 * code), its RMI side "JtProjectWizR" that COM.ellelia.jtestgui.JtProjectAPIR looks up.
 *   JtProjectWizR <wizard port> <API port> <results folder> <classpath>
 * binds the wizard as "JtProjectWizR" in an RMI registry on this machine at the wizard port, then
 * starts Jtest and its project API (JtProjectAPIR <wizard port> <API port>) in this VM.
 * synchronize() hands the results folder and classpath to Jtest through the "JtProjectAPIR" the API
 * binds at the API port; positionAtLocation and map are what the editor is told, printed.
 */
package COM.ellelia.addin;

import COM.ellelia.jtestgui.iJtProjectAPI;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

public class JtProjectWizR extends UnicastRemoteObject implements iJtProjectWiz
{
    private int apiPort;
    private String resultsFolder;
    private String classpath;

    JtProjectWizR(int apiPort, String resultsFolder, String classpath) throws RemoteException
    {
        this.apiPort = apiPort;
        this.resultsFolder = resultsFolder;
        this.classpath = classpath;
    }

    public void synchronize() throws RemoteException
    {
        try {
            iJtProjectAPI api = (iJtProjectAPI)LocateRegistry.getRegistry("localhost", apiPort).lookup("JtProjectAPIR");
            api.setAgentResultsFolder(resultsFolder);
            api.setAgentClasspath(classpath);
        } catch (java.rmi.NotBoundException e) {
            throw new RemoteException("no JtProjectAPIR at port " + apiPort, e);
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
            .bind("JtProjectWizR", new JtProjectWizR(Integer.parseInt(args[1]), args[2], args[3]));
        startJtest("COM.ellelia.jtestgui.JtProjectAPIR", args[0], args[1]);
    }

    /* Starts the Jtest GUI, then the API class api with the two ports, in this VM. */
    static void startJtest(String api, String wizPort, String apiPort) throws Exception
    {
        Class.forName("COM.ellelia.jtestgui.Main").getMethod("main", new Class[] { String[].class })
            .invoke(null, new Object[] { new String[0] });
        Class.forName(api).getMethod("main", new Class[] { String[].class })
            .invoke(null, new Object[] { new String[] { wizPort, apiPort } });
    }
}
