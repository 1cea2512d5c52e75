/*
 * Runs Diagnose as a separate JVM on the test classpath with stdout and stderr merged, then
 * requires exit code 0 and the "SYSTEM INFO" section in the output.
 */
package COM.ellelia.util;

import java.io.File;

import junit.framework.TestCase;

public class DiagnoseTest extends TestCase
{
    public void testStartsFromTheCommandLine() throws Exception
    {
        Process p = new ProcessBuilder(new String[] {
            System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-cp", System.getProperty("java.class.path"), "COM.ellelia.util.Diagnose" })
            .redirectErrorStream(true).start();
        // Closing stdin at once means the program cannot wait for input.
        p.getOutputStream().close();
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        assertTrue(out, out.indexOf("SYSTEM INFO") != -1);
    }
}
