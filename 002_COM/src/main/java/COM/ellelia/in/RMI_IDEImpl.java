/*
 * Exposes a local IDE over RMI. Because it extends UnicastRemoteObject, constructing it exports
 * the object, and every method forwards its arguments and result unchanged to the wrapped IDE.
 * Paired with RemoteIDE in the other process, this lets a tool query and drive the IDE as if it
 * were local.
 */
package COM.ellelia.in;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RMI_IDEImpl extends UnicastRemoteObject implements RMI_IDE {

  private IDE ide;
  
  /**
   * The implicit super() call exports this object on an anonymous port and can throw
   * RemoteException.
   */
  public RMI_IDEImpl(IDE ide) throws RemoteException {
    this.ide = ide;
  }

  public String getName(){
    return ide.getName();
  }

  public String getCurrentClassName(){
    return ide.getCurrentClassName();
  }

  public String getClasspath(){
    return ide.getClasspath();
  }

  public String getProjectName(){
    return ide.getProjectName();
  }

  public String getExportDirectory() {
    return ide.getExportDirectory();
  }

  public String getID(){
    return ide.getID();
  }

  public void editFile(String fname, int lineNumber){
    ide.editFile(fname,lineNumber);
  }

  public void classStartButtonPushed(String className, String classpath, String projectName) {
    ide.classStartButtonPushed(className,classpath,projectName);
  }

  public void projectStartButtonPushed(String projectName) {
    ide.projectStartButtonPushed(projectName);
  }

  public void toolExits() {
    ide.toolExits();
  }

}
