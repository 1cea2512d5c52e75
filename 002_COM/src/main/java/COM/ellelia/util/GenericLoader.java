/*
 * Loads class files and resources by name and maps class names to source files.
 */
package COM.ellelia.util;

import COM.ellelia.util.CF.ClassFile;

import java.net.URL;

public interface GenericLoader {
	ClassFile loadClassFile(String name);
	URL getResource(String name);
	String findJavaFileFromClassName(String name);
}
