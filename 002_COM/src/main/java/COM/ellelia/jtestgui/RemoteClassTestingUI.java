/*
 * Client-side ClassTestingUI that forwards class name, classpath and visibility calls to a remote
 * RMI_ClassTestingUI. A RemoteException is printed and dropped, so callers never see it; isVisible
 * answers false when the call fails.
 */
package COM.ellelia.jtestgui;

import java.rmi.RemoteException;

public class RemoteClassTestingUI extends ClassTestingUI {
  private RMI_ClassTestingUI classTestingUI;
  /**
   * RemoteJtestAPI.getClassTestingUI wraps the stub it receives from the server in this class.
   */
  RemoteClassTestingUI(RMI_ClassTestingUI classTestingUI) {
    this.classTestingUI = classTestingUI;
  }

  public void setClassName(String className) {
    try {
      classTestingUI.setClassName(className);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void setClasspath(String classpath) {
    try {
      classTestingUI.setClasspath(classpath);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void addClasspath(String classpath) {
    try {
      classTestingUI.addClasspath(classpath);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void setVisible(boolean b) {
    try {
      classTestingUI.setVisible(b);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public boolean isVisible() {
    try {
      return classTestingUI.isVisible();
    } catch (RemoteException e) {
      e.printStackTrace();
      return false;
    }
  }


}
