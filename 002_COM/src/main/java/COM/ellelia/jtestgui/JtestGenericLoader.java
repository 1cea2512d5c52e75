/*
 * Loads ClassFile objects through the resources of a given ClassLoader, caching each result per
 * class name, misses included, and maps class names to absolute Java source paths through the
 * given ParmsN.
 */
package COM.ellelia.jtestgui;

import COM.ellelia.util.CF.CF;
import COM.ellelia.util.CF.ClassFile;
import COM.ellelia.util.GenericLoader;

import java.net.URL;
import java.util.Hashtable;

class JtestGenericLoader implements GenericLoader
{
    private ClassLoader _classLoader;

    JtestGenericLoader(ClassLoader classLoader, ParmsN parmsN) {
        _classLoader = classLoader;
        _parmsN = parmsN;
    }

    public ClassFile loadClassFile(final String classname) {
        // Try a cache first
        ClassFile cf = (ClassFile)classFileCache.get(classname);
        
        // On a cache hit, including the NOT_FOUND marker, the loader is not consulted again.
        if (cf == null) {
            String classFilePath = CF.classnameToClassfilePath(classname);
            URL resource = _classLoader.getResource(classFilePath);
    
            try {
                if (resource != null) {
                    cf = new ClassFile(resource);
                }
            } catch (Throwable t) {
                // Any failure while reading the class file is printed and the class is then
                // treated as not found.
                System.err.println("Cannot find " + classname + " (" 
                                   + t + ')');
            }
        }
    
        // Misses are stored as the NOT_FOUND marker because the cache cannot tell an absent key
        // from a null value; callers still receive null.
        if (cf == null) {
            cf = NOT_FOUND;
        }
        classFileCache.put(classname, cf);
        return cf == NOT_FOUND ? null : cf;
    }

    private Hashtable classFileCache = new Hashtable();
    private static final ClassFile NOT_FOUND = new ClassFile();

    public URL getResource(String name) {
        return _classLoader.getResource(name);
    }
    
    private ParmsN _parmsN;
    public String findJavaFileFromClassName(String classname) {
        return _parmsN.getAbsolutePathToJava(classname);
    }
} // JtestGenericLoader
