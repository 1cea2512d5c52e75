package COM.ellelia.in.VisualAge;

import COM.ellelia.in.IDE;
import COM.ellelia.util.JB;
import COM.ellelia.util.UThread;
import COM.ellelia.util.Util;
import COM.ellelia.util.Verbose;

import com.ibm.ivj.util.base.ExportCodeSpec;
import com.ibm.ivj.util.base.ImportCodeSpec;
import com.ibm.ivj.util.base.IvjException;
import com.ibm.ivj.util.base.Model;
import com.ibm.ivj.util.base.Project;
import com.ibm.ivj.util.base.ToolEnv;
import com.ibm.ivj.util.base.Type;
import com.ibm.ivj.util.base.Workspace;
import com.ibm.ivj.util.base.WorkspaceModel;

import java.io.File;

/**
 * This is a base class that represents the IDE and provides services for IVJ tool.
 */
public class VisualAgeIDE implements IDE {

  public static final String EXPORT_DIR = "export";
  public static final String EXPORT_DIR_PATH = "" + File.separator + "va" + File.separator
                                               + EXPORT_DIR + File.separator;

  public String _fullExportPath = ""; // the complete path to the exported project

  // The IDE workspace
  protected Workspace _workspace = ToolEnv.connectToWorkspace();

  private String _currentClass;
  private String _classpath;
  private Type _type;
  private Project _project;
  private com.ibm.ivj.util.base.Package _package;
  private String _projectName;
  private String _packageName;

  private static final String DEFAULT_PACKAGE_LABEL = "Default package for ";

  /**
   * Creates an IDE object connected to the current workspace without exporting anything.
   */
  public VisualAgeIDE () {
  }

  /**
   * Constructor that represents several different export options depending on
   * the option passed in through the command line in args.
   * @param args string containing command line argments passed in
   */
  public VisualAgeIDE(String [] args) {
    if (_workspace == null) {
    }

    switch (args[0].charAt(1)) {
      case 'P':
        logExportStart();
        String projectName = getCurrentProject(args);
        logExportDone();
        logLoadStage(projectName);
        break;
      case 'p':
        logExportStart();
        String packageName = getCurrentPackage(args);
        logExportDone();
        logLoadStage(packageName);
        break;
      case 'c':
        logExportStart();
        _currentClass = getCurrentClass(args);
        logExportDone();
        logLoadStage(_currentClass);
        break;
      default:
        verbose("something else");
        break;
    }
    _classpath = buildClassPath();
  }

  /**
   * Method sets a time to exit the tool
   * @return void
   */
  public void toolExits() {
    verbose("toolExits");
    new Thread() {
      public void run() {
        UThread.sleep(2000);
        System.exit(0);
        }
    }.start();
    verbose("toolExits: returns");
  }

  /**
   * Gets the name of the IDE
   * @return correct ide name VisualAge
   */
  public String getName() { return "VisualAge"; }

  private void logExportStart() {
    _workspace.logMessage("---------------------------------------------\n", true);
    _workspace.logMessage("Stage 1: ", true);
    _workspace.logMessage(" Jtest will Export the Project For Testing \n", true);
    _workspace.logMessage("          This may take a few minutes....\n", true);
  }

  private void logExportDone() {
    _workspace.logMessage("          Done Exporting. \n", true);
  }

  private void logLoadStage(String name) {
    _workspace.logMessage("Stage 2:  Jtest is Loading (", true);
    _workspace.logMessage(name +  ") into Testing UI \n", true);
  }

  /**
   * Returns the name of the current class that is to be tested by Jtest
   * @return _currentClass
   */
  public String getCurrentClassName() {
      _currentClass = exportClass(_currentClass);
    return _currentClass;
  }

  /**
   * Gets the name of the current class that is to be tested by Jtest. It also
   * sets the class path for the test.
   * @return args[1] the name of the class
   *         or
   *         null, if fails
   */
  public String getCurrentClass(String[] args) {
    if (!args[0].equals("-c")) {
      return null;
    }
    exportProjectOfClass(args[1]);
    setNewClassPath(_fullExportPath);

    return args[1];
  }

  public String getProjectName() { return _projectName; }

  /**
   * Gets the name of the current package that is to be tested by Jtest. It also
   * sets the class path for the test.
   * @return args[1] the name of the package
   *         or
   *         null, if fails
   */
  public String getCurrentPackage(String [] args) {
    if (!args[0].equals("-p")) {
      return null;
    }

    _packageName = args[1];
    exportProjectOfPackage(_packageName);
    setNewClassPath(_fullExportPath);
    return _packageName;
  }

  /**
   * Gets the name of the current project that is to be tested by Jtest. It also
   * sets the class path for the test.
   * @return args[1] the name of the project
   *         or
   *         null, if fails
   *
   */
  private String getCurrentProject(String [] args) {
    if (!args[0].equals("-P")) {
      return null;
    }
    _projectName = args[1];
    exportProject(_projectName);
    setNewClassPath(_fullExportPath);

    return _projectName;
  }

  /**
   * Gets the directory path of the package that is to be tested by Jtest
   * @return package path, or "" for the default package
   */
  public String getPackagePath() {
    String path = _packageName.replace('.', File.separatorChar);
    if (_package.isDefaultPackage()) {
      return "";
    } else {
      return path;
    }
  }

  /**
   * Method gets the directory that the exported files are held in
   * @return export directory path
   */
  public String getExportDirectory() {
    return _fullExportPath;
  }

  /**
   * Gets an identifier associated with VisualAge
   * @return ide identifier VA
   */
  public String getID() { return "VA"; }

  private String exportProjectOfClass(String name) {
    verbose("Inside exportProjectOfClass");

    _type = _workspace.loadedTypeNamed(name);
    ExportCodeSpec export = new ExportCodeSpec();

    try {
      _projectName = ((Model) _type.getProject()).getName();
      _fullExportPath = JB.tmpDir() + EXPORT_DIR_PATH +
        _projectName + File.separator;
      export.setExportDirectory(_fullExportPath);
      _project = _type.getProject();
      export.setProjects(new Project[] {_project});
      export.overwriteFiles(true);
      export.useSubdirectories(true);
      export.includeJava(true);
      export.includeClass(true);
      export.includeClassDebugInfo(true);
      export.includeResources(true);
      _workspace.exportData(export);
    } catch (IvjException e) {
    if (Verbose.active("VisualAgeIDE")) {
      e.printStackTrace();
    }
  }
  return name;
}


  private String exportProjectOfPackage(String name) {
    verbose("Inside exportProjectOfPackage");

    _package = _workspace.loadedPackageNamed(name);
    ExportCodeSpec export = new ExportCodeSpec();
    try {
      _projectName = ((Model) _package.getProject()).getName();
      _fullExportPath = JB.tmpDir() + EXPORT_DIR_PATH +
        _projectName + File.separator;
      export.setExportDirectory(_fullExportPath);
      _project = _package.getProject();
      export.setProjects(new Project[] {_project});
      export.overwriteFiles(true);
      export.useSubdirectories(true);
      export.includeJava(true);
      export.includeClass(true);
      export.includeClassDebugInfo(true);
      export.includeResources(true);
      _workspace.exportData(export);
    } catch (IvjException e) {
      if (Verbose.active("VisualAgeIDE")) {
        e.printStackTrace();
      }
    }

    return name;
  }

  /**
   * Method will export a project
   * @param name name of the project to export
   * @return the name of the project
   */
  public String exportProject(String name) {
    verbose("Inside exportProject");
    _project = _workspace.loadedProjectNamed(name);
    ExportCodeSpec export = new ExportCodeSpec();
    _fullExportPath = JB.tmpDir() + EXPORT_DIR_PATH +
      name + File.separator;
     try {
       export.setExportDirectory(_fullExportPath);
       export.setProjects(new Project[] {_project});
       export.overwriteFiles(true);
       export.useSubdirectories(true);
       export.includeJava(true);
       export.includeClass(true);
       export.includeClassDebugInfo(true);
       export.includeResources(true);
       _workspace.exportData(export);
     } catch (IvjException e) {
       if (Verbose.active("VisualAgeIDE")) {
         e.printStackTrace();
       }
     }

    return name;
  }

  /**
   * Method will export a package
   * @param name name of the package to export
   * @return the name of the package
   */
  public String exportPackage(String name) {
    verbose("Inside exportPackage");

    _package = _workspace.loadedPackageNamed(name);
    ExportCodeSpec export = new ExportCodeSpec();

    try {
      String proName = ((Model) _package.getProject()).getName();
      _fullExportPath =  JB.tmpDir() + EXPORT_DIR_PATH + proName + File.separator;

      export.setExportDirectory(_fullExportPath);
      export.setPackages(new com.ibm.ivj.util.base.Package[] {_package});
      export.overwriteFiles(true);
      export.useSubdirectories(true);
      export.includeJava(true);
      export.includeClass(true);
      export.includeClassDebugInfo(true);
      export.includeResources(true);
      _workspace.exportData(export);
  } catch (IvjException e) {
    if (Verbose.active("VisualAgeIDE")) {
      e.printStackTrace();
    }
  }
    return name;
  }

 /* Returns the path the last export was written to. */
  public String getFullExportPath() {
    return _fullExportPath;
  }
  /**
   * Method will export a class
   * @param name name of the class to export
   * @return the name of the class, without its package part if it is in the default package
   */
  public String exportClass(String name) {
    verbose("Inside exportClass");

    _type = _workspace.loadedTypeNamed(name);
    ExportCodeSpec export = new ExportCodeSpec();
    String proName;

    try {
      proName = ((Model) _type.getProject()).getName();
      String pname =name;
      if (_type.isInDefaultPackage()) { //strip the path into pkgname and classname
            int index = pname.lastIndexOf(".");
          int len = pname.length();
        String pkgname = pname.substring(0, index);
          String classname = pname.substring(index + 1, len);
            pname = classname;
          name = classname;
        }

      _fullExportPath = JB.tmpDir() + EXPORT_DIR_PATH + proName + File.separator;

      export.setExportDirectory(_fullExportPath);
      if (((Model)_type).isEdition()) {
        ((WorkspaceModel)_type).createVersion(null);
      }

      export.setTypes(new Type[] {_type});
      export.overwriteFiles(true);
      export.useSubdirectories(true);
      export.includeJava(true);
      export.includeClass(true);
      export.includeClassDebugInfo(true);
      export.includeResources(true);
      _workspace.exportData(export);
    } catch (IvjException e) {
      if (Verbose.active("VisualAgeIDE")) {
        e.printStackTrace();
      }
    }
    return name;
  }

  private void importClass(String name) {
    verbose("Inside ImportClass");
    try {
      ImportCodeSpec importSpec = new ImportCodeSpec();
      importSpec.setJavaFiles(new String [] {name});
      importSpec.setDefaultProject(_type.getProject());
      _workspace.importData(importSpec);
    } catch (IvjException e) {
      if (Verbose.active("VisualAgeIDE")) {
          e.printStackTrace();
      }
    }
  }


  public void Import() {
    importClass(_currentClass);
  }

  /**
   * Method returns the classpath that is set for the current test
   * @return _classpath
   */
  public String getClasspath() {
      if (_classpath != null) {
        return _classpath;
      } else {
        return buildClassPath();
      }
   }

  /* Joins the existing workspace classpath entries, each followed by ';' */
  private String buildClassPath() {
    Object classPath[] = _workspace.getClassPathEntries();
    String res = "";
    File tmp;

    for(int i = 0; i < classPath.length; i++) {
      tmp = (new File ((String)classPath[i]));
      if (tmp.exists()) {
        res = res + classPath[i] + File.pathSeparator;
      }
    }
    return res;
  }


  private String registryVisualAgeDirectory() {
    String key = "HKEY_LOCAL_MACHINE" + File.separator + "SOFTWARE" + File.separator +
    "IBM" + File.separator + "VisualAge for Java for Windows" + File.separator +
    "3.5" + File.separator + "Install";
    String valueName = "Directory";

    return Util.getRegistryKeyValue(key, valueName);
  }
  /**
   * Method sets the classpath based on exported path information
   * @param path
   * @return void
   */
  private void setNewClassPath(String path) {
    verbose("Inside setNewClassPath");
    try {
    Object [] default_classpaths = _workspace.getDefaultClassPathEntries();
    Object [] existing_classpaths = _workspace.getClassPathEntries();

    Object [] new_classpaths = new Object [default_classpaths.length +
                                           existing_classpaths.length +1];
    System.arraycopy(default_classpaths, 0, new_classpaths, 0,
                     default_classpaths.length);
    System.arraycopy(existing_classpaths, 0, new_classpaths, default_classpaths.length,
                     existing_classpaths.length);
      String [] reg = new String [] {path};

      System.arraycopy(reg, 0, new_classpaths, default_classpaths.length +
                       existing_classpaths.length, reg.length);

      _workspace.setClassPath(new_classpaths);
    } catch (IvjException e) {
      if (Verbose.active("VisualAgeIDE")) {
        e.printStackTrace();
      }
    }
  }
  /* Opens the workspace browser for the type that corresponds to the given file. */
  public void editFile(String file, int linenum) {
    try {
        String vajfile = mapFileToVAFile(file);
        Type thetype = _workspace.loadedTypeNamed(vajfile);
        thetype.openBrowser();
    } catch(IvjException e) {
      if (Verbose.active("VisualAgeIDE")) {
        e.printStackTrace();
      }
    }
  }

 /* Strips the export path from the given file to get the matching type name
    in the workspace.
 */

  public String mapFileToVAFile(String file) {

    File current_file;
    File parent;
    File parent_parent;
    String parent_name;
    String parent_parent_name;
    String the_parent_name;
    String the_uunit_name;
    String ide_typename;
    String vajava_name;
    String extension = "";

    if (file.endsWith(".java")) {
      extension = "java";
    } else if (file.endsWith(".class")) {
     extension = "class";
   }

   verbose("File extension to map to is " + extension);
    vajava_name = "";
    current_file = new File(file);
    parent = current_file.getParentFile(); /* this should be the directory name */
    parent_name = parent.getName();
    parent_parent = parent.getParentFile(); /* this should be the export name */
    parent_parent_name = parent_parent.getName();
    if (parent_parent_name.equals("export")) { /* ok you found default  */
     verbose("Default package in mapping");
     the_parent_name = DEFAULT_PACKAGE_LABEL + parent_name;
     the_uunit_name = current_file.getName();
     vajava_name = the_parent_name + "." + the_uunit_name;
     int the_dot = vajava_name.lastIndexOf(extension) -1;
     return vajava_name.substring(0, the_dot);
    } else {
      ide_typename = file.replace(File.separatorChar, '.');
      verbose("ide_typename is " + ide_typename);
      int val = EXPORT_DIR.length();
      ide_typename = ide_typename.substring(ide_typename.indexOf(EXPORT_DIR) + val+1,
                                            ide_typename.length());
      verbose("ide_typename is " + ide_typename);
      int pos_of_dot = ide_typename.indexOf(".") + 1;
      verbose("pos of . in ide_typename is " + pos_of_dot);
      ide_typename = ide_typename.substring(pos_of_dot, ide_typename.length());
      verbose("ide_typename after substring " + ide_typename);
      int a = ide_typename.lastIndexOf(extension) -1;
      return ide_typename.substring(0, a);
    }
  }

  public String mapDirToVAProj(String dir) {
    File current_file;
    String proj_name;

    current_file = new File(dir);
    proj_name = current_file.getName();
    return proj_name;
  }

  public String mapDirToVAPack(String dir) {
    String ide_packname;

    ide_packname = dir.replace(File.separatorChar, '.');
    int val = EXPORT_DIR.length();
    ide_packname = ide_packname.substring(ide_packname.indexOf(EXPORT_DIR)+val+1,
                                          ide_packname.length());
    int pos_of_dot = ide_packname.indexOf(".") +1;
    ide_packname = ide_packname.substring(pos_of_dot, ide_packname.length());
    return ide_packname;
  }


  /* Maps the class file, or else the source file, passed in from Jtest back
     to its workspace type and re-exports that class.*/

  public void classStartButtonPushed(String path_to_source_jar, String path_to_java,
                                     String path_to_class) {
    verbose("in classStartButtonpushed, rexporting class");

    verbose("path_to_class is " + path_to_class);

    verbose("path_to_java from classStartButtonPushed " + path_to_java);
    verbose("path_to_class from classStartButtonPushed " + path_to_class);
    String va_name = "";

    if (path_to_class != null) {
      va_name = mapFileToVAFile(path_to_class);
    } else if (path_to_java != null) {
      va_name = mapFileToVAFile(path_to_java);
    }

    if (!va_name.equals("")) {
        exportClass(va_name);
    } else {
      verbose("Problem, couldn't re_export class, cannot find class or source file");
    }
    verbose("end of classStartButtonpushed ");
  }

  public void projectStartButtonPushed(String search_in) {
    verbose("in projectStartButtonPushed ");
    verbose("search_in " + search_in);
    verbose("search_in from projectStartButtonPushed is " + search_in);

    File tmp_file = new File(search_in);
    File parent = tmp_file.getParentFile();
    String parent_name = parent.getName();

    if (parent_name.equals(EXPORT_DIR)) {
      /* this is a project */
      _projectName = mapDirToVAProj(search_in);

      if(VisualAgeTool.getJtestAPI().confirm("Do you want to re-export all Project classes?")) {
        exportProject(_projectName);
      }
    } else {
      _packageName = mapDirToVAPack(search_in);
      verbose(_packageName);
      verbose("package name fromprojectStartButton.." + _packageName);
      if(VisualAgeTool.getJtestAPI().confirm("Do you want to re-export all Package classes?")) {
        exportPackage(_packageName);
      }
    }
  }

  public Workspace getWorkspace() {
    return _workspace;
  }

  private static void verbose(String message) {
    Verbose.println("VisualAgeIDE", message);
  }
}
