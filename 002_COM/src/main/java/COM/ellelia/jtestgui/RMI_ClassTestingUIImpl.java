/*
 * Exported RMI object that forwards each remote call one-for-one to the wrapped ClassTestingUI.
 * Its constructor can throw RemoteException because the UnicastRemoteObject constructor exports
 * the object.
 */
package COM.ellelia.jtestgui;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

class RMI_ClassTestingUIImpl extends UnicastRemoteObject implements RMI_ClassTestingUI {

    RMI_ClassTestingUIImpl(ClassTestingUI ui) throws RemoteException {
	_ui = ui;
    }

    public void setClassName(String s) {
	_ui.setClassName(s);
    }

    public void setClasspath(String s) {
	_ui.setClasspath(s);
    }

    public void addClasspath(String s) {
	_ui.addClasspath(s);
    }

    public void setVisible(boolean b) {
	_ui.setVisible(b);
    }

    public boolean isVisible() {
	return _ui.isVisible();
    }

    private ClassTestingUI _ui;
}
