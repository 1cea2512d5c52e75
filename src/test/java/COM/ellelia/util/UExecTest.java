/*
 * Runs shell commands through UExec, so sh must be on the system. parseCommand keeps a quoted
 * argument whole, and exec returns the exit value and writes stdout and stderr to separate
 * writers. A variable set with UNative.setenv reaches the started program.
 */
package COM.ellelia.util;

import java.io.StringWriter;

import junit.framework.TestCase;

public class UExecTest extends TestCase
{
    public void testRunsAProgramAndCapturesItsOutputAndExitValue() throws Exception
    {
        StringWriter out = new StringWriter();
        StringWriter err = new StringWriter();
        // The quoted script stays one argument, giving sh, -c and the script.
        String[] cmd = UExec.parseCommand("sh -c \"echo out; echo err >&2; exit 3\"");
        assertEquals(3, cmd.length);
        assertEquals(3, UExec.exec(cmd, out, err));
        assertEquals("out\n", out.toString());
        assertEquals("err\n", err.toString());
    }

    public void testTheProgramGetsTheLibraryPathSetWithSetenv() throws Exception
    {
        String old = UNative.getenv("LD_LIBRARY_PATH");
        UNative.setenv("LD_LIBRARY_PATH", "/jtest/lib");
        try
        {
            StringWriter out = new StringWriter();
            UExec.exec(new String[] {"sh", "-c", "echo $LD_LIBRARY_PATH"}, out);
            assertEquals("/jtest/lib\n", out.toString());
        }
        finally
        {
            // The old value is put back afterwards, and an unset variable comes back as an empty
            // string.
            UNative.setenv("LD_LIBRARY_PATH", old == null ? "" : old);
        }
    }
}
