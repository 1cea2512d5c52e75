/*
 * Implements the IDE interface for JBuilder. It holds state that JBuilderToolAction fills in on
 * each menu click: project, project name, export directory, class name and classpath. The tool
 * reads that state back through the interface. initOpenTool is the JBuilder entry point: it
 * creates one shared instance and puts a popup "Jtest" group with two actions at the top of the
 * Tools menu. Both actions share that instance, so values stay until overwritten, and the
 * classpath only grows because addToClassPath appends.
 */
package COM.ellelia.in.JBuilder;

import COM.ellelia.in.IDE;
import COM.ellelia.util.UThread;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

import java.io.File;

public class JBuilderIDE implements IDE {
  /**
   * Default class name reported until an action sets the active class.
   */
  private String currentClassName = "COM.ellelia.in.jtestgui";
  /**
   * Accumulates across addToClassPath calls and is never reset here.
   */
  private String classpath = "";
  private String projectName = "";
  private String placeholder = "";
  private String exportDirectory = "";
  private JBProject jbProject;
  /**
   * Created lazily by initOpenTool and shared by both menu actions.
   */
  static JBuilderIDE instance = null;
  
  JBuilderIDE(){}
  
  JBuilderIDE(String[] args){
     
  }
  
  // initialize the tool, this is the entry point for the JBuilder IDE
  public static void initOpenTool(byte major, byte minor) {
    // Only major version 4 installs the menu; any other version returns before creating the
    // instance.
    if (major != 4)
      return; // incorrect version
    if (instance == null) instance = new JBuilderIDE();
    Browser browser = Browser.getActiveBrowser();
    
    // a "Jtest" submenu that holds the Jtest actions
    
    ActionGroup mainGroup = new ActionGroup("Jtest", 'J', "Jtest");
    
    mainGroup.setPopup(true);
    
    // The two command strings must equal TEST_ACTIVE_CLASS and TEST_ACTIVE_PROJECT in
    // JBuilderToolAction, which compares against them to choose what to run.
    ActionGroup group = new ActionGroup("jtest1");
    
    group.add(new JBuilderToolAction("Test Active Class", instance));
    group.add(new JBuilderToolAction("Test Active Project", instance));
    
    mainGroup.add(group);
    // the submenu goes at the top of the JBuilder tools menu
    JBuilderMenu.GROUP_Tools.add(0, mainGroup);
  }
  
  public void toolExits(){
    Thread t = new Thread(){
      public void run(){
        UThread.sleep(2000);
      }
    };
    t.start();
  }
  
  public String getName(){
    return "JBuilder";
  }
  
  
  public void setCurrentClassName(String cn){
    currentClassName = cn;
  }
  
  public String getCurrentClassName(){
    return currentClassName;
  }
  
  public String getClasspath(){
    return classpath;
  }
  
  public void addToClassPath(String p){
    // Appends without adding a separator; the callers pass strings that already end with one, as
    // createPath produces.
    classpath += p;
  }
  
  public void editFile(String fname,int lineNumber){
    File f = new File(fname);
    
    Url b = new Url(f);
    
    // Relies on setJBProject having been called, which each action run does first.
    FileNode node = ((Project)jbProject).findNode(b);
    if (node instanceof JavaFileNode) {
      TextFileNode allFile = (JavaFileNode)node;
      allFile.setCaretPosition(lineNumber + 1, 0, false);
      try {
        // A failure to activate the node is printed and swallowed.
        Browser.getActiveBrowser().setActiveNode(allFile, true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
  }
  
  public void setJBProject(JBProject p){
    jbProject = p;
  }
  
  public void setExportDirectory(String p) {
    exportDirectory = p;
  }
  
  public String getExportDirectory() {
    return exportDirectory;
  }
  
  public String getID(){
    return "JB";
  }
  
  public String getProjectName(){
    return projectName;
  }
  
  public void setProjectName(String pn){
    projectName= pn;
  }
  
  public void classStartButtonPushed(String className, String classpath, String projectName){
    // nothing to do
  }
  
  public void projectStartButtonPushed(String projectName){
    // nothing to do
  }
}
