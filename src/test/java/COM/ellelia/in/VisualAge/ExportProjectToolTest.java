/*
 * Runs the export and import tools through their main methods on temporary workspace folders named
 * by the ivj.workspace property; the export test first compiles two classes in different packages
 * and starts the API server the tool connects to.
 */
package COM.ellelia.in.VisualAge;

import COM.ellelia.jtestgui.RMI_JtestAPIImpl;
import COM.ellelia.util.JB;
import COM.ellelia.util.UIO;

import com.ibm.ivj.util.base.ToolEnv;

import java.io.File;
import java.io.FileWriter;
import java.rmi.registry.LocateRegistry;

import javax.tools.ToolProvider;

import junit.framework.TestCase;

/* The VisualAge for Java tool "Export", run as VisualAge runs it, on a workspace folder (the stand-in in stubs/). */
public class ExportProjectToolTest extends TestCase
{
    public void testExportOfAPackageWritesItsClassesToTheExportFolder() throws Exception
    {
        File workspace = File.createTempFile("vaworkspace", "");
        workspace.delete();
        File project = new File(workspace, "Demo Project");
        File greeter = source(project, "demo/util/Greeter.java", "package demo.util;\npublic class Greeter { }\n");
        File other = source(project, "demo/Other.java", "package demo;\npublic class Other { }\n");
        // The system compiler returns 0 on success and writes the class files next to their
        // sources in the project folder.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", project.getPath(),
                                                                  greeter.getPath(), other.getPath()));
        System.setProperty("ivj.workspace", workspace.getPath());
        String export = JB.tmpDir() + VisualAgeIDE.EXPORT_DIR_PATH + "Demo Project" + File.separator;
        // The export folder is removed first, so files left by an earlier run cannot make the
        // checks pass.
        UIO.rmdir(export);
        // the Jtest API server the tool connects to, started here as bin/remjtapi starts it
        LocateRegistry.createRegistry(1827);
        // Binds the server at the URL on the registry just made on port 1827.
        RMI_JtestAPIImpl.main(new String[] { "rmi://localhost:1827/JtestAPI" });

        // -p names a single package to export.
        ExportProjectTool.main(new String[] { "-p", "demo.util" });

        assertTrue(new File(export, "demo/util/Greeter.class").exists());
        assertTrue(new File(export, "demo/util/Greeter.java").exists());
        // demo is a prefix of demo.util, yet its class is not exported: only the named package is.
        assertFalse(new File(export, "demo/Other.class").exists());
    }

    public void testImportPutsTheJtestClassesIntoTheWorkspaceWithoutAPropertiesFile() throws Exception
    {
        // The import must work with no properties file in the working folder.
        assertFalse(new File("props.dat").exists());
        File workspace = File.createTempFile("vaworkspace", "");
        workspace.delete();
        System.setProperty("ivj.workspace", workspace.getPath());

        ImportJtestTool.main(new String[0]);

        // The import is checked by asking the workspace for a class it must now hold.
        assertNotNull(ToolEnv.connectToWorkspace().loadedTypeNamed("jtest.Stubs"));
    }

    private static File source(File project, String path, String text) throws Exception
    {
        File f = new File(project, path);
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }
}
