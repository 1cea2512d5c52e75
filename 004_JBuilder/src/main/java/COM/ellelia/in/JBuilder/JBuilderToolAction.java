/*
 * Menu action that prepares the shared JBuilderIDE from the active project, starts a build and
 * opens a Jtest testing window. actionPerformed records the project name and directory, builds
 * with this action as listener, and adds the full class path and source path to the IDE's class
 * path. It then opens a class window or a project window, depending on the command. Each build
 * callback writes to the shared "Jtest" message category and uses the views stored at the start of
 * actionPerformed. formatPathLine turns path URL strings into drive-letter paths.
 */
package COM.ellelia.in.JBuilder;

import COM.ellelia.jtestgui.ClassTestingUI;
import COM.ellelia.jtestgui.JtestAPI;
import COM.ellelia.jtestgui.ProjectTestingUI;
import COM.ellelia.jtestgui.RemoteJtestAPI;
import COM.ellelia.util.Util;

import com.borland.jbuilder.jot.JotFile;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.paths.PathSet;
import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.Message;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;
import com.borland.primetime.ide.StatusView;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;

public class JBuilderToolAction extends BrowserAction implements BuildListener {

    String _command;
    JBuilderIDE _ide;
    /**
     * Both command strings must match the labels given in initOpenTool, because actionPerformed
     * chooses its branch by comparing against them.
     */
    private final static String _classCommand = "Test Active Class";
    private final static String _projectCommand = "Test Active Project";
    /**
     * Static, so every action writes to one category and buildStart clears all earlier Jtest
     * messages.
     */
    static MessageCategory _messageCategory = new MessageCategory("Jtest");
    static MessageView _messageView;
    StatusView _statusView;
    /**
     * Static, so each run replaces the API that either action created before.
     */
    private static JtestAPI _jtestAPI = null;


    public JBuilderToolAction(String command, JBuilderIDE ide) {
        super(command);
        _command = command;
        _ide = ide;
    }
    

    public void actionPerformed(Browser browser) {
        // The views are stored before the build starts because the build listener callbacks write
        // to them.
        _statusView = Browser.getActiveBrowser().getStatusView();
        _messageView = Browser.getActiveBrowser().getMessageView();

        JBProject jbProject = (JBProject)Browser.getActiveBrowser().getActiveProject();

        _ide.setJBProject(jbProject);

        String exportDir = formatPathLine(((Project)jbProject).getProjectPath().toString());
        String projectNameE = ((Project)jbProject).getDisplayName();
        // Drops the extension, for example "Demo.jpx" becomes "Demo"; a name with no dot throws
        // here, before the try block.
        String projectName = projectNameE.substring(0, projectNameE.lastIndexOf("."));

        _ide.setProjectName(projectName);
        _ide.setExportDirectory(exportDir);

        Object[] children = jbProject.getChildren();

        JotPackages jotPackages = (JotPackages)jbProject.getJotPackages();
        BuildProcess buildProcess = new BuildProcess(jbProject);
        buildProcess.addBuildListener(this);
        buildProcess.build(false);

        try {
            // The full class path is added first and the source path after it, both to the same
            // accumulated string.
            String classPath = createPath(((PathSet)jbProject.getPaths()).getFullClassPath());
            _ide.addToClassPath(classPath);
            classPath = createPath(((PathSet)jbProject.getPaths()).getSourcePath());
            _ide.addToClassPath(classPath);

            if (_command.equals(_classCommand)) {
                Node node = Browser.getActiveBrowser().getActiveNode();

                if (!(node instanceof JavaFileNode)) {
                    _messageView.addMessage(_messageCategory, new Message("ERROR: Cannot load current File Into Jtest. Must be Java source file"));
                    return;
                }


                JavaFileNode javaFileNode = (JavaFileNode)node;
                String packClassName, className = javaFileNode.getDisplayName();
                // Drops the extension, for example "Foo.java" becomes "Foo".
                className = className.substring(0, className.lastIndexOf("."));
                JotSourceFile jotSourceFile = (JotSourceFile)jotPackages.getFile(javaFileNode.getUrl());
                JotFile jotFile = (JotFile)jotSourceFile;
                String packName = jotFile.getPackage();
                // With package "a.b" the name becomes "a.b.Foo"; a null or empty package leaves
                // just "Foo".
                if (packName != null && packName.length() > 0)
                    packClassName = packName + "." + className;
                else
                    packClassName = className;

                _ide.setCurrentClassName(packClassName);

                _messageView.addMessage(_messageCategory, new Message("Loading Jtest with " + packClassName + " Class"));
                Browser.getActiveBrowser().waitMessage("Jtest ", "Loading Class TestingUI");
                _statusView.setHintText("Loading Jtest with " + packClassName + " Class", true);

                // Util.optionRemoteAPI picks a connection to a remote Jtest over a local JtestAPI.
                if (Util.optionRemoteAPI())
                    _jtestAPI = RemoteJtestAPI.connectTo();
                else
                    _jtestAPI = new JtestAPI();
                _jtestAPI.setIDE(_ide);

                ClassTestingUI classTestingUI = _jtestAPI.getClassTestingUI();
                classTestingUI.setClassName(_ide.getCurrentClassName());
                classTestingUI.setClasspath(_ide.getClasspath());
                classTestingUI.setVisible(true);
            }

            if (_command.equals(_projectCommand)) {
                _messageView.addMessage(_messageCategory, new Message("Loading Jtest with " + projectName + " Project"));
                _statusView.setHintText("Loading Jtest with " + projectName + " Project");
                Browser.getActiveBrowser().waitMessage("Jtest ", "Loading Project TestingUI");

                if (Util.optionRemoteAPI())
                    _jtestAPI = RemoteJtestAPI.connectTo();
                else
                    _jtestAPI = new JtestAPI();

                _jtestAPI.setIDE(_ide);
                ProjectTestingUI projectTestingUI = _jtestAPI.getProjectTestingUI();
                projectTestingUI.setup();
                projectTestingUI.setSearchIn(exportDir);

                projectTestingUI.setVisible(true);
            }
            // Clears the wait message on success; the catch clears it as well, so neither path
            // leaves it showing.
            Browser.getActiveBrowser().clearWaitMessages();
        }
        catch (Throwable t) {
            Browser.getActiveBrowser().clearWaitMessages();
            _messageView.addMessage(_messageCategory, t.toString());
            _messageView.addMessage(_messageCategory, new Message("Error, Cannot Load Jtest"));
        }
    }


    /**
     * Keeps only the entries that exist on disk, each followed by ';'. With two entries where one
     * is missing, the result is "X;". An empty array gives "".
     */
    public static String createPath(Url[] classPath) {
        String path = "";
        for (int i = 0; i < classPath.length; i++) {
            String pathItem = formatPathLine(classPath[i].toString());
            File f= new File(pathItem);
            if (f.exists())
                path += pathItem + ";";
        }
        return path;
    }

    public static String formatPathLine(String pathLine) {
        // Keeps the text after the first "///"; if there is none, indexOf gives -1 and only the
        // first two characters are dropped.
        pathLine = pathLine.substring(pathLine.indexOf("///") + 3);
        if (pathLine.charAt(0) == '[')
            pathLine = pathLine.substring(1, pathLine.length()-1);
        // Traced: "xx///[abcdef]" becomes "abcdef" and then "a:def", so the characters at
        // positions 1 and 2 are replaced by ':'. An empty remainder throws at charAt.
        return pathLine.charAt(0) + ":" + pathLine.substring(3);
    }

    public void buildStart(BuildProcess buildProcess) {
        _messageView.clearMessages(_messageCategory);
        _messageView.addMessage(_messageCategory, new Message("BuildingThe Project"));
        // The wait message posted here is cleared by buildFinish or buildProblem.
        Browser.getActiveBrowser().waitMessage(" Jtest ", "Building the project ");
    }

    public void buildFinish(BuildProcess buildProcess) {
        _messageView.addMessage(_messageCategory, new Message("Build Finished"));
        Browser.getActiveBrowser().clearWaitMessages();
    }

    /**
     * Build messages are ignored; only status and problems reach the Jtest view.
     */
    public void buildMessage(BuildProcess buildProcess, String messageText, String messageName) {
    }

    public void buildStatus(BuildProcess buildProcess, String statusText, boolean throbbing) {
        // Each status is shown both as the status-bar hint and as a Jtest message.
        _statusView.setHintText(statusText, true);
        _messageView.addMessage(_messageCategory, new Message(statusText));
    }

    public void buildProblem(BuildProcess buildProcess, Project project, Url vfsUrl, boolean isError, String message, int line, int offset, String kind) {
         // isError is not checked, so warnings and errors are reported alike, position first and
         // text after.
         Browser.getActiveBrowser().clearWaitMessages();
        _messageView.addMessage(_messageCategory, new Message("At line " + line + " (" + offset + ")"));
        _messageView.addMessage(_messageCategory, new Message(message));
    }
}
