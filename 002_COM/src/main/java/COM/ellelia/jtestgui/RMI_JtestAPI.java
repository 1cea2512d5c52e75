/*
 * Remote interface to the Jtest API: a client hands over its IDE, fetches remote handles for the
 * class and project testing windows, triggers the start buttons, and asks for confirmation or
 * shows messages.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.in.RMI_IDE;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RMI_JtestAPI extends Remote {
    void setIDE(RMI_IDE ide) throws RemoteException;
    RMI_ClassTestingUI getClassTestingUI() throws RemoteException;
    RMI_ProjectTestingUI getProjectTestingUI() throws RemoteException;

    void classStartButtonPushed(String className, String methodName, String methodSignature)
        throws RemoteException;
    void projectStartButtonPushed(String search) throws RemoteException;
    boolean confirm(String msg) throws RemoteException;
    void msg(String msg) throws RemoteException;
}
