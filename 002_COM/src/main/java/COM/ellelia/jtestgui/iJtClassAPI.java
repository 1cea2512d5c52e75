/*
 * RMI remote interface that lets a client set the classpath and class name.
 */
package COM.ellelia.jtestgui;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface iJtClassAPI extends Remote {

	void setClassPath(String classpath) throws RemoteException;
	void setClassName(String className) throws RemoteException;

}
