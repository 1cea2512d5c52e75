/*
 * Runs the util.tools command-line programs the way a user would. Xjavac runs in this VM, while
 * Jrtest and CreatePRSummary run in a child JVM started in a new folder under target, so their
 * relative files land there. run passes on the library path, install.root and classpath, merges
 * stderr into stdout, and fails the test with the output shown on a nonzero exit.
 */
package COM.ellelia.util.tools;

import COM.ellelia.util.UIO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Vector;

import junit.framework.TestCase;

/** The command-line tools of util.tools, run from their main as a user runs them. */
public class ToolsTest extends TestCase
{
    /** A new empty folder under target/, named relative to the working folder. */
    static File folder(String name) throws Exception
    {
        // createTempFile reserves a unique name inside target, which must already exist. Deleting
        // that file and making a folder with the same name gives a new, empty folder.
        File dir = File.createTempFile(name, "", new File("target"));
        dir.delete();
        dir.mkdirs();
        return dir;
    }

    static String read(File file) throws Exception
    {
        return new String(UIO.toByteArray(file));
    }

    static void write(File file, String text) throws Exception
    {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }

    /** Runs a main in a JVM of its own in dir; returns what it printed. */
    static String run(File dir, String path, String[] args) throws Exception
    {
        Vector cmd = new Vector();
        cmd.addElement(System.getProperty("java.home") + "/bin/java");
        cmd.addElement("-Djava.library.path=" + System.getProperty("java.library.path"));
        cmd.addElement("-Dinstall.root=" + System.getProperty("install.root"));
        cmd.addElement("-cp");
        cmd.addElement(System.getProperty("java.class.path"));
        for (int i = 0; i < args.length; i++)
            cmd.addElement(args[i]);
        String[] a = new String[cmd.size()];
        cmd.copyInto(a);
        ProcessBuilder pb = new ProcessBuilder(a).directory(dir).redirectErrorStream(true);
        if (path != null)
            pb.environment().put("PATH", path + File.pathSeparator + System.getenv("PATH"));
        Process p = pb.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = p.getInputStream();
        // The output is read to the end before waitFor, so the child never blocks on a full pipe.
        for (int c; (c = in.read()) != -1; )
            out.write(c);
        assertEquals(out.toString(), 0, p.waitFor());
        return out.toString();
    }

    public void testXjavacRecompilesOnlyTheStaleSource() throws Exception
    {
        File dir = folder("xjavac");
        write(new File(dir, "A.java"), "class A { }\n");
        write(new File(dir, "B.java"), "class B { }\n");
        Xjavac.main(new String[] { dir.getPath() });
        File a = new File(dir, "A.class"), b = new File(dir, "B.class");
        assertTrue(a.exists() && b.exists());

        // t is a whole second one minute ago. A.java is 10 s older than A.class and B.java 10 s
        // newer than B.class, so only B is recompiled: A.class keeps t and B.class gets a later
        // time.
        long t = System.currentTimeMillis() / 1000 * 1000 - 60000;
        a.setLastModified(t);
        b.setLastModified(t);
        new File(dir, "A.java").setLastModified(t - 10000);
        new File(dir, "B.java").setLastModified(t + 10000);
        Xjavac.main(new String[] { dir.getPath() });
        assertEquals(t, a.lastModified());
        assertTrue(b.lastModified() > t + 10000);
    }

    public void testJrtestReportsTheOneChangedOutput() throws Exception
    {
        File dir = folder("jrtest");
        String[] main = { "COM.ellelia.util.tools.Jrtest", "-c", "script" };
        // With -c, the first run records control outputs for both "name: command" tests, and the #
        // line is a comment.
        write(new File(dir, "script"), "# two tests\nsame: echo one\nchanged: echo two\n");
        String out = run(dir, null, main);
        assertTrue(out, out.indexOf("2 test controls updated") != -1);

        write(new File(dir, "script"), "same: echo one\nchanged: echo three\n");
        // The second run drops -c and keeps the class name and script, so the new outputs are
        // compared with the controls.
        main = new String[] { main[0], main[2] };
        out = run(dir, null, main);
        // The first and last positions of the marker match, so there is exactly one discrepancy.
        assertEquals(out, out.indexOf(">>>>>> DISCREPANCY FOUND"), out.lastIndexOf(">>>>>> DISCREPANCY FOUND"));
        assertTrue(out, out.indexOf("changed: echo three\n>>>>>> DISCREPANCY FOUND") != -1);
        assertTrue(out, out.indexOf("1 of 2 tests failed.") != -1);
        assertEquals("[changed]", java.util.Arrays.asList(new File(dir, "ErrorReports").list()).toString());
        String diff = read(new File(dir, "ErrorReports/changed"));
        // The report for the changed test holds a diff of the control "two" against the new
        // "three".
        assertTrue(diff, diff.indexOf("< two\n---\n> three") != -1);
    }

    public void testCreatePRSummaryCountsTheOpenPRsOfTheDatabase() throws Exception
    {
        File dir = folder("prsummary");
        // The programs in stubs/gnats come first on PATH, so CreatePRSummary's counts and listing
        // come from what they print.
        String out = run(dir, new File("stubs/gnats").getAbsolutePath(),
                         new String[] { "COM.ellelia.util.tools.CreatePRSummary" });
        assertTrue(out, out.startsWith("Open PRs for Jtest:"));
        assertTrue(out, out.indexOf("   1 critical (0:ur 1:ke 0:ol 0:pe)") != -1);
        assertTrue(out, out.indexOf("   4    total (1:ur 1:ke 1:ol 1:pe)") != -1);
        String listing = read(new File(dir, "PR.lst"));
        assertTrue(listing, listing.indexOf("non-criti/low:\n--------------\n\nursula:\n\n102 Report window") != -1);
    }
}
