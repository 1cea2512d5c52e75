/*
 * Keeps what a Jtest session needs from JBuilder behind the IDE interface: project name, class
 * path, current class, export directory and the active JBProject. initOpenTool builds one shared
 * instance and gives it to both Jtest menu actions, so values one action sets are seen by later
 * calls. editFile searches the project stored by setJBProject, so that setter must run first.
 */
package COM.ellelia.in.JBuilder;

import COM.ellelia.in.IDE;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;

/**
 * This class is used as a interface for GUI class Hierarchy
 */

public class JBuilderIDE implements IDE {

    private String _projectName = "";
    /**
     * The current class starts with a fixed package-like name until setCurrentClassName replaces
     * it.
     */
    private String _classPath = "", _currentClass = "COM.ellelia.in.jtestgui";
    private String _sourcePath = "", _exportPath = "";

    private JBProject _jbProject;

    /**
     * Created lazily in initOpenTool and shared by every JBuilderToolAction.
     */
    static JBuilderIDE _jbIDE = null;



    JBuilderIDE() {
    }

    JBuilderIDE(String[] args) {

    }

    public static void initOpenTool(byte major, byte minor) {
        // Only major version 4 gets the menu; any other version returns before anything is
        // created.
        if (major != 4) {
            return;
        }
        if (_jbIDE == null)
            _jbIDE = new JBuilderIDE();
        Browser browser = Browser.getActiveBrowser();

        ActionGroup jtest = new ActionGroup("Jtest", 'J', "Jtest");
        jtest.setPopup(true);
        ActionGroup group1 = new ActionGroup("jtest1");
        group1.add(new JBuilderToolAction("Test Active Class", _jbIDE));
        group1.add(new JBuilderToolAction("Test Active Project", _jbIDE));
        jtest.add(group1);
        // Index 0 puts the Jtest popup at the top of the Tools menu.
        JBuilderMenu.GROUP_Tools.add(0, jtest);
    }

    public void classStartButtonPushed(String className, String sourceFile, String rootPath) {

    }

    public void projectStartButtonPushed(String className) {

    }

    public void toolExits() {
        // Hands this instance to a new JBuilderIDEClosure and calls start on it.
        new JBuilderIDEClosure(this).start();
    }

    public String getName() {
        return "JBuilder";
    }

    public void setCurrentClassName(String className) {
        _currentClass = className;
    }

    public String getCurrentClassName() {
        return _currentClass;
    }

    public String getClasspath() {
        return _classPath;
    }

    public void addToClassPath(String cpItem) {
        // Adds no separator of its own; createPath output already ends each entry with ';', so
        // successive calls join cleanly.
        _classPath += cpItem;
    }

    public void editFile(String className, int line) {
        File newFile = new File(className);
        Url newUrl = new Url(newFile);
        FileNode fileNode2 = ((Project)_jbProject).findNode(newUrl);

        // If the file is not in the project or is not a Java source node, the call does nothing.
        if (fileNode2 instanceof JavaFileNode) {
            JavaFileNode javaFileNode = (JavaFileNode)fileNode2;
            // Puts the caret one line past the value given, at column 0; for example, 9 becomes
            // 10.
            javaFileNode.setCaretPosition(line+1, 0, false);
            try {
                Browser.getActiveBrowser().setActiveNode(javaFileNode, true);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setJBProject(JBProject project) {
        _jbProject = project;
    }

    public void setExportDirectory(String exportPath) {
        _exportPath = exportPath;
    }

    public String getExportDirectory() {
        return _exportPath;
    }

    public String getID() {
        return "JB";
    }

    public String getProjectName() {
        return _projectName;
    }

    public void setProjectName(String projectName) {
        _projectName = projectName;
    }

}
