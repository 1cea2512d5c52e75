/*
 * Starts the add-in as the IDE would, on a project that holds one source file, and fires its Test
 * Active Class action. The project and its source node are set as the browser's active ones first,
 * because the action is meant to work on the active class. Afterwards the class must be compiled
 * into the project's classes folder, and the class testing UI must be visible, show demo.Hello and
 * have that folder on its classpath.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.in.JBuilder.JBuilderIDE;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.Action;

import junit.framework.TestCase;

/* The JBuilder 4 OpenTool, started as JBuilder starts it, on a JBuilder project (the stand-in in stubs/). */
public class JBuilderAddInTest extends TestCase
{
    public void testTestActiveClassOpensTheClassTestingUIOnThatClass() throws Exception
    {
        // behind the licence check: the class UI is set through the project window
        COM.ellelia.util.JtestLicense._optionProjectUI = true;
        // The temp file only supplies a unique name; the folder itself appears when mkdirs creates
        // the source's parents.
        File dir = File.createTempFile("jbproject", "");
        dir.delete();
        File source = new File(dir, "src/demo/Hello.java");
        source.getParentFile().mkdirs();
        FileWriter w = new FileWriter(source);
        w.write("package demo;\n\npublic class Hello {\n  public int twice(int x) { return 2 * x; }\n}\n");
        w.close();
        JBProject project = new JBProject(new File(dir, "demo.jpx"));
        Browser browser = Browser.getActiveBrowser();
        browser.setActiveProject(project);
        // getChildren is called before findNode looks up the source file by its Url.
        project.getChildren();
        browser.setActiveNode(project.findNode(new Url(source)), true);

        // The first call, with 3 and 5, must leave the Tools group empty; only the call with 4 and
        // 0 registers the actions.
        JBuilderIDE.initOpenTool((byte)3, (byte)5);
        assertEquals(0, JBuilderMenu.GROUP_Tools.getActionCount());
        JBuilderIDE.initOpenTool((byte)4, (byte)0);
        // The menu path is fixed: the first action in Tools is a group, and that group's first
        // action is a group whose first action is Test Active Class.
        ActionGroup jtest = (ActionGroup)JBuilderMenu.GROUP_Tools.getAction(0);
        Action testClass = (Action)((ActionGroup)jtest.getAction(0)).getAction(0);
        assertEquals("Test Active Class", testClass.getValue(Action.NAME));
        testClass.actionPerformed(new ActionEvent(browser, ActionEvent.ACTION_PERFORMED, "Test Active Class"));

        assertTrue(new File(dir, "classes/demo/Hello.class").exists());
        JtestUI ui = JtestUI.getInstance();
        assertTrue(ui.isVisible());
        assertEquals("demo.Hello", ui.getClassName());
        String classpath = ui.getClassParmsN().getClasspath();
        // The classes folder must be followed by a path separator, which makes it a whole
        // classpath entry with more entries after it.
        assertTrue(classpath, classpath.indexOf(new File(dir, "classes").getPath() + File.pathSeparator) >= 0);
    }
}
