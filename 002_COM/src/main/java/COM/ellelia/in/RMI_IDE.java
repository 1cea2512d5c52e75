/*
 * Remote form of the IDE interface: the same ten operations, each declaring RemoteException so
 * they can be called on an IDE in another JVM. RMI_IDEImpl exports a local IDE under it, and
 * RemoteIDE turns a stub of it back into an IDE.
 */
package COM.ellelia.in;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMI_IDE extends Remote {
  
  public String getName() throws RemoteException;
  
  public String getCurrentClassName() throws RemoteException;
  public String getClasspath() throws RemoteException;
  public String getProjectName() throws RemoteException;
  public String getExportDirectory() throws RemoteException;

  public String getID() throws RemoteException;

  public void editFile(String fname, int lineNumber) throws RemoteException;
  
  public void classStartButtonPushed(String className, String classpath, String projectName) throws RemoteException;
  
  public void projectStartButtonPushed(String projectName) throws RemoteException;

  public void toolExits() throws RemoteException;
}
