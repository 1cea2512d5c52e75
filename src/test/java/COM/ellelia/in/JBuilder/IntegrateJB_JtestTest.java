/*
 * Runs IntegrateJB_Jtest.integrate on its own thread, finds the folder browser it opens, answers
 * it with a temporary install folder and checks the result: the tool archive with its manifest
 * entry in lib/ext, and an addpath line for gui.zip appended to the config file.
 */
package COM.ellelia.in.JBuilder;

import COM.ellelia.util.FileBrowser;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.jar.JarFile;

import javax.swing.JButton;

import junit.framework.TestCase;

/* Tools > Integrate with JBuilder > JBuilder 4 (under Xvfb) on a JBuilder folder made here, with the archives that
   the build makes in classes/ of the install root. */
public class IntegrateJB_JtestTest extends TestCase
{
    public void testIntegrationCopiesTheOpenToolAndAddsGuiZipToJBuilderConfig() throws Exception
    {
        File jbuilder = File.createTempFile("jbuilder", "");
        jbuilder.delete();
        // The folders the integration writes into must exist beforehand; only the config file's
        // first line is written here.
        new File(jbuilder, "lib/ext").mkdirs();
        new File(jbuilder, "bin").mkdirs();
        File config = new File(jbuilder, "bin/JBuilder.config");
        FileWriter w = new FileWriter(config);
        w.write("addpath ../lib/jbuilder.jar\n");
        w.close();
        // done[0] is set when integrate returns, done[1] holds its result; an array lets the
        // anonymous thread write them.
        final boolean[] done = new boolean[2];
        // integrate blocks until the browser is answered, so it cannot run on the test thread.
        Thread integrate = new Thread() {
            public void run() {
                done[1] = new IntegrateJB_Jtest(null, "4.0").integrate();
                done[0] = true;
            }
        };
        integrate.start();
        FileBrowser browser = null;
        // Polls up to 100 times, 100 ms apart, so about 10 seconds for the browser to become
        // visible.
        for (int i = 0; browser == null && i < 100; i++) {
            Thread.sleep(100);
            Window[] windows = Window.getWindows();
            for (int j = 0; j < windows.length; j++)
                if (windows[j] instanceof FileBrowser && windows[j].isVisible())
                    browser = (FileBrowser)windows[j];
        }
        assertNotNull("no JBuilder 4.0 folder asked for", browser);
        browser.setFileLocation(jbuilder.getPath());
        ((JButton)((Container)browser.getContentPane().getComponent(1)).getComponent(0)).doClick();
        // After 10 seconds the join returns even if integrate has not, and the assertion below
        // then fails.
        integrate.join(10000);
        assertTrue(done[0] && done[1]);

        JarFile tool = new JarFile(new File(jbuilder, "lib/ext/jbjtesttool.jar"));
        assertNotNull(tool.getEntry("COM/ellelia/in/JBuilder/JBuilderIDE.class"));
        assertEquals("COM.ellelia.in.JBuilder.JBuilderIDE",
                     tool.getManifest().getMainAttributes().getValue("OpenTools-UI"));
        tool.close();
        File gui = new File(System.getProperty("install.root"), "classes/gui.zip");
        assertTrue(gui.exists());
        // The existing line is kept, and the new one uses the path of gui.zip as built from
        // install.root.
        assertEquals("addpath ../lib/jbuilder.jar\naddpath " + gui.getPath() + "\n",
                     new String(Files.readAllBytes(config.toPath())));
    }
}
