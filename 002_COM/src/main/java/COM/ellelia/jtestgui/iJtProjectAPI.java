/*
 * RMI remote interface for setting an agent's root, results folder and classpath;
 * setAgentParameters takes no arguments.
 */
package COM.ellelia.jtestgui;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface iJtProjectAPI extends Remote {

	void setAgentRoot(String agentRoot) throws RemoteException;
	void setAgentResultsFolder(String agentResultsFolder) throws RemoteException;
	void setAgentClasspath(String agentClasspath) throws RemoteException;
	void setAgentParameters() throws RemoteException;

}
