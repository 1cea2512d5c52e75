package COM.ellelia.in.VisualAge;

import COM.ellelia.jtestgui.ClassTestingUI;
import COM.ellelia.jtestgui.JtestAPI;
import COM.ellelia.jtestgui.ProjectTestingUI;
import COM.ellelia.jtestgui.RemoteJtestAPI;
import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;

import com.ibm.ivj.util.base.Workspace;

/**
 * Tool for VisualAge for Java.
 */
public class VisualAgeTool {

  /**
   * Main method that accepts options from command line and creates a VisualAgeIDE
   * object based on the options laid out.
   * @param args command line arguments passed to this method
   * @return void
   */
  public static void main(String[] args) {
    VisualAgeIDE ivj;
    if (args.length != 0) {
      verbose("args is not equal to 0");
      ivj = new VisualAgeIDE(args);
    } else {
      ivj = new VisualAgeIDE();
    }

    Workspace ws = ivj.getWorkspace();

    // The API is created and bound to an IDE only on the first call; later calls keep the IDE from
    // that first call, not the new one.
    if (jtestAPI == null) {
      if (Util.optionRemoteAPI()) {
        jtestAPI = RemoteJtestAPI.connectTo();
      } else {
        jtestAPI = new JtestAPI();
      }
      jtestAPI.setIDE(ivj);
  }

    // Only the second character of the first argument picks the mode, so it expects a form like
    // "-P"; a first argument shorter than two characters throws. 'P' and 'p' differ. With no
    // arguments the default branch runs and no UI opens.
    switch (args.length == 0 ? ' ' : args[0].charAt(1)) {
      case 'P':
        verbose("project test");
        ProjectTestingUI projectUI = jtestAPI.getProjectTestingUI();
        projectUI.setup();
        projectUI.setSearchIn(ivj.getExportDirectory());
        projectUI.setRecursiveSearch(true);
        projectUI.setVisible(true);
        /* Writing to the VAJ console */
        ws.logMessage("          Done Loading. \n", true);
        ws.logMessage("          Before Testing: Please export the project's dependencies\n", true);
        ws.logMessage("          in other projects, Using Tools-->Jtest-->Export ... Menu\n", true);
        break;
      case  'p':
        verbose("package test");
        ProjectTestingUI packageUI = jtestAPI.getProjectTestingUI();
        packageUI.setup();
        // The two paths are joined by plain concatenation, so any separator must come from the
        // returned values.
        packageUI.setSearchIn(ivj.getExportDirectory() + ivj.getPackagePath());
        // Only the package's own directory is searched, not subpackages.
        packageUI.setRecursiveSearch(false);
        packageUI.setVisible(true);
        /* Writing to the VAJ Console */
        ws.logMessage("          Done Loading. \n", true);
        ws.logMessage("          Before Testing: Please export the package's dependencies\n", true);
        ws.logMessage("          in other projects Using Tools-->Jtest-->Export ... Menu\n", true);
        break;
      case  'c':
        verbose("class test ");
        ClassTestingUI classUI = jtestAPI.getClassTestingUI();
        classUI.setClassName(ivj.getCurrentClassName());
        String classPath = ivj.getClasspath();
        classUI.setClasspath(classPath);
        classUI.setVisible(true);
        /* Writing to the VAJ Console */
        ws.logMessage("          Done Loading. \n", true);
        ws.logMessage("          Before Testing: Please export the class's dependencies\n", true);
        ws.logMessage("          in other projects Using Tools-->Jtest-->Export ... Menu\n", true);
        break;
      default:
        verbose("different option ");
        break;
    }
  }

  private static void verbose(String message) {
    Verbose.println("VisualAgeTool", message);
  }

  /**
   * Returns null until main has run once.
   */
  static JtestAPI getJtestAPI() {
    return jtestAPI;
  }

  /**
   * This variable represents the JtestAPI, which is supplied in the
   * COM.ellelia.jtestgui package.
   */
  private static JtestAPI jtestAPI = null;

}
