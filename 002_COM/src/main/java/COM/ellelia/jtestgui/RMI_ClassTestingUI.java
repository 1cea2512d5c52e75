/*
 * Remote interface for driving a class testing window over RMI: set its class name and classpath,
 * and show, hide or query it; every call can throw RemoteException.
 */
package COM.ellelia.jtestgui;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMI_ClassTestingUI extends Remote {
    public void setClassName(String s) throws RemoteException;
    public void addClasspath(String s) throws RemoteException;
    public void setClasspath(String s) throws RemoteException;
    public void setVisible(boolean b) throws RemoteException;
    public boolean isVisible() throws RemoteException;
}
