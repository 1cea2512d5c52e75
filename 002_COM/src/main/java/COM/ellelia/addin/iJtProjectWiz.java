/*
 * Remote RMI interface with three calls: synchronize, position at a given file and line, and map a
 * file, returning a boolean.
 */
package COM.ellelia.addin;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface iJtProjectWiz extends Remote {

  void synchronize() throws RemoteException;

  void positionAtLocation(String file, int line) throws RemoteException;

  boolean map(String file) throws RemoteException;

}
