/*
 * Launches Jtest from JBuilder for either the active Java source file or the whole active project,
 * depending on the command string given to the constructor. On invocation it records the project
 * name and export directory on the shared JBuilderIDE. It then starts a build with itself as the
 * build listener, and adds the project's existing class-path and source-path directories to the
 * IDE classpath before opening the class or project testing UI. The build callbacks report
 * progress and problems under a "Jtest" message category. The message view and the Jtest API
 * handle are static, so every instance shares them.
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
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.io.File;

public class JBuilderToolAction extends BrowserAction implements BuildListener {
    public JBuilderToolAction(String command, JBuilderIDE p) {
        super(command);
        _command = command;
        ide = p;
    }
    
    /**
     * The browser argument is unused; everything goes through Browser.getActiveBrowser(). The view
     * fields are assigned first because the build callbacks write to them once the build starts.
     */
    public void actionPerformed(Browser browser) {
        statusView = Browser.getActiveBrowser().getStatusView();
        messageView = Browser.getActiveBrowser().getMessageView();
        
        JBProject activeProject = (JBProject)Browser.getActiveBrowser().getActiveProject();
        ide.setJBProject(activeProject);
        String exportDir = formatPathLine(((Project)activeProject).getProjectPath().toString());
        String pname = ( (Project)activeProject).getDisplayName();
        // Drops the extension, e.g. "Demo.jpx" becomes "Demo". A name without a dot makes
        // substring throw here, outside the try block.
        pname = pname.substring(0, pname.lastIndexOf("."));
        
        ide.setProjectName( pname );
        ide.setExportDirectory( exportDir );
        
        activeProject.getChildren();
        JotPackages jotPackages = activeProject.getJotPackages();
        
        BuildProcess bp = new BuildProcess(activeProject);
        bp.addBuildListener(this);
        
        bp.build(false);
        String classPath = "";
        try{
            String sourcePath = "";
            // Both the full class path and the source path are appended to the IDE classpath, each
            // as a separator-terminated list of directories that exist.
            classPath = createPath(((PathSet)activeProject.getPaths()).getFullClassPath() );
            ide.addToClassPath(classPath);
            sourcePath = createPath(((PathSet)activeProject.getPaths()).getSourcePath() );
            ide.addToClassPath(sourcePath);
            // The two command checks are independent, so a command matching neither still builds
            // and sets the classpath but opens no UI.
            if (_command.equals(TEST_ACTIVE_CLASS)) {
                Node sourceFileNode0 = Browser.getActiveBrowser().getActiveNode();
                JavaFileNode sourceFileNode;
                if (sourceFileNode0 instanceof JavaFileNode) {
                    sourceFileNode = (JavaFileNode)sourceFileNode0;
                } else {
                    messageView.addMessage(messageCategory, new Message("ERROR: Cannot load current File Into Jtest. Must be Java source file") );
                    return;
                }
                
                String sourceClass = sourceFileNode.getDisplayName();
                
                // Qualifies the file name with the package from the parsed source, e.g. "Foo.java"
                // in package "a.b" gives "a.b.Foo"; the default package leaves "Foo".
                sourceClass = sourceClass.substring(0, sourceClass.lastIndexOf("."));
                JotSourceFile sourceFile = (JotSourceFile)(jotPackages.getFile(sourceFileNode.getUrl()));
                JotFile ff = (JotFile) sourceFile;
                String packageName = ff.getPackage();
                if (packageName != null && packageName.length() > 0) {
                    sourceClass = packageName + "." + sourceClass;
                }
                ide.setCurrentClassName(sourceClass);
                messageView.addMessage(messageCategory, new Message("Loading Jtest with " + sourceClass + " Class"));
                Browser.getActiveBrowser().waitMessage("Jtest " , "Loading Class TestingUI");
                statusView.setHintText("Loading Jtest with " + sourceClass + " Class",true);
                // The option picks a remote connection or a local instance, and the result
                // replaces the shared static handle on every run.
                if ( Util.optionRemoteAPI() )
                    jtestAPI = RemoteJtestAPI.connectTo();
                else
                    jtestAPI = new JtestAPI();
                jtestAPI.setIDE(ide);
                ClassTestingUI classTestingUI = jtestAPI.getClassTestingUI() ;
                classTestingUI.setClassName(ide.getCurrentClassName());
                classTestingUI.setClasspath(ide.getClasspath());
                classTestingUI.setVisible(true);
            }
            if (_command.equals(TEST_ACTIVE_PROJECT) ) {
                messageView.addMessage(messageCategory, new Message("Loading Jtest with " + pname
                + " Project"));
                statusView.setHintText("Loading Jtest with " + pname + " Project");
                Browser.getActiveBrowser().waitMessage("Jtest ", "Loading Project TestingUI");
                if ( Util.optionRemoteAPI() )
                    jtestAPI = RemoteJtestAPI.connectTo();
                else
                    jtestAPI = new JtestAPI();
                jtestAPI.setIDE(ide);
                ProjectTestingUI projectTestingUI = jtestAPI.getProjectTestingUI( );
                projectTestingUI.setup();
                projectTestingUI.setSearchIn(exportDir);
                projectTestingUI.setVisible(true);
            }
            // Wait messages are cleared on both the success and failure paths. The catch takes any
            // Throwable, posts its text plus a generic error line, and stops it from reaching the
            // IDE.
            Browser.getActiveBrowser().clearWaitMessages();
        } catch(Throwable e) {
            Browser.getActiveBrowser().clearWaitMessages();
            messageView.addMessage(messageCategory, e.toString() );
            messageView.addMessage(messageCategory, new Message("Error, Cannot Load Jtest") );
            return;
        }
    }
    
    /**
     * Converts each URL with formatPathLine and keeps only paths present on disk, each followed by
     * File.pathSeparator. The result keeps a trailing separator, and it is empty for an empty
     * array or when no path exists.
     */
    public static String createPath(Url[] p) {
        String ret = "";
        for (int i = 0; i < p.length; i++) {
            String dir = formatPathLine(p[i].toString());
            File f = new File(dir);
            if ( f.exists() )
                ret += dir + File.pathSeparator;
        }
        return ret;
    }
    
    // turns a JBuilder URL string into a drive-letter path
    public static String formatPathLine(String p) {
        // Keeps the text after the first "///". If that marker is absent, indexOf gives -1 and the
        // first two characters are dropped instead. A bracketed result such as "[C|/src]" loses
        // its brackets.
        p = p.substring(p.indexOf("///") + 3);
        if (p.charAt(0) == '[') {
            p = p.substring(1, p.length() - 1);
        }
        if (File.separatorChar == '/') // no drive letters here: file:///tmp/x is /tmp/x
            return "/" + p;
        // Rebuilds the drive letter by replacing the second character with a colon, e.g. "C|/src"
        // becomes "C:/src".
        p = (p.charAt(0)) + ":" + p.substring(2);
        return p;
    }
    
    /**
     * Clears earlier Jtest messages so each run starts with an empty list, and shows a wait
     * message that buildFinish or buildProblem removes.
     */
    public void buildStart(BuildProcess bProcess) {
        this.messageView.clearMessages(messageCategory);
        this.messageView.addMessage(messageCategory, new Message("BuildingThe Project"));
        Browser.getActiveBrowser().waitMessage(" Jtest ", "Building the project ");
    }
    
    public void buildFinish(BuildProcess bProcess) {
        this.messageView.addMessage(messageCategory, new Message("Build Finished"));
        Browser.getActiveBrowser().clearWaitMessages();
    }
    
    /**
     * Each status string goes both to the status bar hint and to the message list.
     */
    public void buildStatus(BuildProcess bProcess, String status, boolean gridInfo) {
        this.statusView.setHintText(status, true);
        messageView.addMessage(messageCategory, new Message(status));
    }
    
    /**
     * Only line, position and problem text are shown; isError, url and source are ignored, so
     * warnings and errors look the same. Clearing the wait message here means it disappears at the
     * first problem.
     */
    public void buildProblem(BuildProcess bProcess, Project project, Url url, boolean isError, String problem, int line, int position, String source) {
        Browser.getActiveBrowser().clearWaitMessages();
        this.messageView.addMessage(messageCategory, new Message("At line " + line + " (" + position
        + ")"));
        this.messageView.addMessage(messageCategory, new Message(problem));
        
    }
    
    /**
     * Keyed build messages are deliberately dropped.
     */
    public void buildMessage(BuildProcess bProcess, String key, String message) {
    }
    
    JBuilderIDE ide;
    private static final String TEST_ACTIVE_CLASS = "Test Active Class";
    private static final String TEST_ACTIVE_PROJECT = "Test Active Project";
    String _command;
    /**
     * Because the category is static, clearMessages in buildStart wipes messages posted by every
     * instance.
     */
    static MessageCategory messageCategory = new MessageCategory("Jtest");
    static MessageView messageView;
    StatusView statusView;
    private static JtestAPI jtestAPI = null;
}
