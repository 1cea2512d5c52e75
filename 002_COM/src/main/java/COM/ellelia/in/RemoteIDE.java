/*
 * Adapts an RMI_IDE stub to the plain IDE interface so callers never see RemoteException. Each
 * method makes the remote call. On failure the getters print the stack trace and return null, and
 * the void methods print it and return, except toolExits, which drops the exception silently. A
 * null from any getter can therefore mean the remote call failed.
 */
package COM.ellelia.in;

import java.rmi.RemoteException;

public class RemoteIDE implements IDE {

  private RMI_IDE ide;

  public RemoteIDE(RMI_IDE ide){
    this.ide = ide;
  }

  public String getName(){
    try {
      return ide.getName();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    // Reached only when the remote call threw.
    return null;
  }

  public String getCurrentClassName(){
    try {
      return ide.getCurrentClassName();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  public String getClasspath(){
    try {
      return ide.getClasspath();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  public String getProjectName(){
    try {
      return ide.getProjectName();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  public String getExportDirectory() {
    try {
      return ide.getExportDirectory();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  public String getID(){
    try {
      return ide.getID();
    } catch (RemoteException e) {
      e.printStackTrace();
    }
    return null;
  }

  public void editFile(String fname, int lineNumber){
    try {
      ide.editFile(fname,lineNumber);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void classStartButtonPushed(String className, String classpath, String projectName){
    try {
      ide.classStartButtonPushed(className,classpath,projectName);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void projectStartButtonPushed(String projectName){
    try {
      ide.projectStartButtonPushed(projectName);
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  public void toolExits() {
    try {
      // Unlike the other methods, a failure here prints nothing.
      ide.toolExits();
    } catch (RemoteException e) {
      // ignored
    }
  }

}
