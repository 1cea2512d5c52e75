/*
 * Remote interface through which another process drives a project-testing window: where and what
 * to search, classpath entries, recursion and visibility, with every call able to fail with
 * RemoteException.
 */
package COM.ellelia.jtestgui;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMI_ProjectTestingUI extends Remote {
  void setup() throws RemoteException;
  void setSearchIn(String path) throws RemoteException;
  void setFilterIn(String s) throws RemoteException;
  void setVisible(boolean visible) throws RemoteException;
  boolean isVisible() throws RemoteException;
  void addClasspath(String classpath) throws RemoteException;
  void setRecursiveSearch(boolean b) throws RemoteException;
}
