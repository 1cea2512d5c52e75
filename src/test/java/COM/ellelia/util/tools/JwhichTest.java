/*
 * Runs Jwhich.main with System.out sent to a buffer, which is restored in finally even if main
 * throws. The tests check that it prints the jar URL a class was loaded from, or a not-found line
 * for an unknown class.
 */
package COM.ellelia.util.tools;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import junit.framework.TestCase;

public class JwhichTest extends TestCase
{
	private String run(String cls)
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try
		{
			Jwhich.main(new String[] { cls });
		}
		finally
		{
			System.setOut(out);
		}
		return buf.toString().trim();
	}

	public void testLocatesTheJarAClassIsLoadedFrom()
	{
		String where = run("junit.framework.TestCase");
		assertTrue(where, where.startsWith("jar:file:"));
		// The junit 3.8.2 jar is expected to be on the test classpath.
		assertTrue(where, where.endsWith("junit-3.8.2.jar!/junit/framework/TestCase.class"));
	}

	public void testReportsAClassThatIsNotOnTheClasspath()
	{
		assertEquals("Class no.such.Clazz not found.", run("no.such.Clazz"));
	}
}
