/*
 * Prints the URL from which the system class loader would load a named class, or reports that it
 * is missing and shows usage.
 */
package COM.ellelia.util.tools;

import java.net.URL;

public class Jwhich
{
	public static void main(String [] args)
	{
		if (args.length == 0 || args[0].equals("-help"))
		{
			usage();
			return;
		}
		
		String cls = args[0];

		// A dotted name maps to a resource path, so a.b.C becomes a/b/C.class.
		URL url = ClassLoader.getSystemResource(cls.replace('.','/') + ".class");
		if (url == null)
		{
			System.out.println("Class " + cls + " not found.");
			usage();
		}
		else
			System.out.println(url);
	}


	private static void usage()
	{
		System.err.println("Usage: jwhich class_name "+
						   " (i.e. jwhich javax.ejb.EJBObject)");
	}

}
