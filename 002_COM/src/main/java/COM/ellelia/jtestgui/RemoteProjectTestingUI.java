/*
 * Client-side ProjectTestingUI that forwards setup, search location, filter, classpath, recursion
 * and visibility calls to a remote RMI_ProjectTestingUI, whose server side is
 * RMI_ProjectTestingUIImpl. A RemoteException is printed and dropped, so a failed setter gives the
 * caller no sign, and isVisible answers false.
 */
package COM.ellelia.jtestgui;

import java.rmi.RemoteException;

public class RemoteProjectTestingUI extends ProjectTestingUI {

  private RMI_ProjectTestingUI projectTestingUI;

  /**
   * RemoteJtestAPI.getProjectTestingUI wraps the stub returned by the server in this class.
   */
  RemoteProjectTestingUI(RMI_ProjectTestingUI projectTestingUI) {
    this.projectTestingUI = projectTestingUI;
  }

  public void setup() {
    try {
      projectTestingUI.setup();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void setSearchIn(String path) {
    try {
      projectTestingUI.setSearchIn(path);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void setFilterIn(String s) {
    try {
      projectTestingUI.setFilterIn(s);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void addClasspath(String classpath) {
    try {
      projectTestingUI.addClasspath(classpath);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void setRecursiveSearch(boolean b) {
    try {
      projectTestingUI.setRecursiveSearch(b);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void setVisible(boolean visible) {
    try {
      projectTestingUI.setVisible(visible);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public boolean isVisible() {
    try {
      return projectTestingUI.isVisible();
    } catch (RemoteException e) {
      e.printStackTrace();
      // false is also the failure value, so a hidden window and a lost connection look the same.
      return false;
    }
  }


}
