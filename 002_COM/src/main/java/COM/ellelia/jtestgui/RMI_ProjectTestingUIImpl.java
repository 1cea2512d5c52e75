/*
 * Server-side RMI object that passes each remote project-testing call, unchanged, to one local
 * ProjectTestingUI, so a client holding its stub controls that window.
 */
package COM.ellelia.jtestgui;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

class RMI_ProjectTestingUIImpl extends UnicastRemoteObject
implements RMI_ProjectTestingUI {
  private ProjectTestingUI projectTestingUI;
  /**
   * The UnicastRemoteObject super constructor exports the object, which is why this constructor
   * declares RemoteException.
   */
  RMI_ProjectTestingUIImpl(ProjectTestingUI pui) throws RemoteException {
    this.projectTestingUI = pui;
  }


  public void setup() {
    projectTestingUI.setup();
  }

  public void setSearchIn(final String path) {
    projectTestingUI.setSearchIn(path);
  }

  public void setFilterIn(String s) {
    projectTestingUI.setFilterIn(s);
  }

  public void setVisible(boolean b) {
    projectTestingUI.setVisible(b);
  }

  public boolean isVisible() {
    return projectTestingUI.isVisible();
  }


  public void addClasspath(String t) {
    projectTestingUI.addClasspath(t);
  }

  public void setRecursiveSearch(boolean b) {
    projectTestingUI.setRecursiveSearch(b);
  }


}
