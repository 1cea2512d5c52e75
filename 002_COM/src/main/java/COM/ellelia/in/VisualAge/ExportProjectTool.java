package COM.ellelia.in.VisualAge;

import COM.ellelia.jtestgui.ClassTestingUI;
import COM.ellelia.jtestgui.JtestAPI;
import COM.ellelia.jtestgui.ProjectTestingUI;
import COM.ellelia.jtestgui.RemoteJtestAPI;

import com.ibm.ivj.util.base.Workspace;

/**
 * This application exports a project, a class, or a package.
 * It is launched from IBM VisualAge as a Tool in the tools menu.
 *
 */
public class ExportProjectTool {

  /**
   * _jtestApi is static, so that it need only be set once.
   */
  private static JtestAPI _jtestApi = null; 
	
  public static void main(String[] args){
    JtestTool jtestTool = new JtestTool();
    
    // args[0] is the command line toolparm from VA
    char c = args[0].charAt(1);
    
    VisualAgeIDE ide = new VisualAgeIDE();
    Workspace workspace = ide.getWorkspace();

    // The args[1] is the toolparam for the object to export.
    if (_jtestApi == null) {
      _jtestApi = RemoteJtestAPI.connectTo();
    }
    switch (c) {
      case 'P':
        ide.exportProject(args[1]);
        workspace.logMessage(
          "\n" + 
          "Exported Project To: " + ide.getFullExportPath() +
          ".\n", true);
        break;
      case 'p':
        ide.exportPackage(args[1]);
        workspace.logMessage(
          "\n" + 
          "Exported Package To: " + ide.getFullExportPath() +
          ".\n", true);
        break;
      case 'c':
        ide.exportClass(args[1]);
        workspace.logMessage(
          "\n" + 
          "Exported Class To: " + ide.getFullExportPath() +
          ".\n", true);
        break;
    }
    if (_jtestApi != null) {
      try {
        ClassTestingUI classTestingUI = _jtestApi.getClassTestingUI();
        if (classTestingUI.isVisible()) {
          classTestingUI.addClasspath(ide.getFullExportPath());
          workspace.logMessage(
            "Added exported path to Class Testing UI \n", true);
        }
        else {
          ProjectTestingUI projectTestingUI = _jtestApi.getProjectTestingUI();
          if (projectTestingUI.isVisible()) {
            projectTestingUI.addClasspath(ide.getFullExportPath());
            workspace.logMessage(
              "Added exported path to Project Testing UI \n", true);
          } 
        }
      } catch (NullPointerException e) {
        // This exception can be cause by both of the 'get'TestingUI methods.
        workspace.logMessage(
          "No Active TestingUI: Did not add path To TestingUI. \n", true);
      }
    }
  }
}
