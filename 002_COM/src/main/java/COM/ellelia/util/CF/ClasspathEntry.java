package COM.ellelia.util.CF;

import COM.ellelia.util.UNative;
import COM.ellelia.util.UZip;
import COM.ellelia.util.Verbose;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * ClasspathEntry: an abstraction of Java classpath entry.
 */
public abstract class ClasspathEntry {
    
    /**
     * Make new ClasspathEntry from file denoted by <b>path<b/>.
     * @param path <b>String</B> denoting an EXISTING Classpath entry.
     * @return <b>null</b> if <b>path</b> is neither a directory nor a zip file.
     */
    static ClasspathEntry make(String path) {
        if (path == null) {
            return null;
        }
        
        ClasspathEntry e;
        File  f = new File(path);
        
        try {
            if (!path.equals(".")) {
                String canonicalPath = f.getCanonicalPath();
                e = (ClasspathEntry)entryTable.get(canonicalPath);
                if (e != null) {
                    verbose("make: found in table: "+path);
                    return e;
                }
            }
        } catch (Exception exc) {
            // ignore
        }

        if (f.isDirectory()) {
            e = new ClasspathEntryDir(f);
        }
        else if (UZip.pathHasZipSuffix(path)) {
            e = new ClasspathEntryZip(f);
        }
        else {
            return null;
        }

        entryTable.put(e.getPath(), e);
        return e;
    }

    /**
     * @return <b>String</b> canonical path of this Classpath entry.
     */
    public String getPath() {
        return _path;
    }

    /**
     * @return <b>InputStream</b> from any (class) file, 
     *         denoted by <I>path</I> contained in this ClasspathEntry.
     * @param path <b>String</b> denoting class file in <B>slash format</B>
     */
    public abstract InputStream getInputStream(String path) throws IOException;

    /**
     * @return The bytes contained in an any (class) file, 
     *         denoted by <I>path</I> contained in this ClasspathEntry.
     * @param path <b>String</b> denoting class file in <B>slash format</B>
     */
    abstract byte[] getBytes(String path) throws IOException;

    abstract long sizeBytes(String path);

    abstract long lastModified(String path) throws IOException;

    abstract Enumeration getClassFiles();

    /**
     * equals <I>on path</I>.
     */
    boolean equals(ClasspathEntry e) {
        return (_path.equals(e.getPath()));
    }

    /**
     * Load the class file for <b>className</b> from this entry,
     * caching the resulting handle.
     */
    ClassFileHandle forName(String className) throws ClassNotFoundException {
        ClassFileHandle h = (ClassFileHandle)_table.get(className);
        
        if (h != null) {
            return h;
        }

        try {
            ClassFile cf;
            String v = className.replace('.', '/')+".class";
            cf = new ClassFile(this, v);
            v = cf.getClassName();
            if (!v.equals(className)) {
                throw new ClassNotFoundException(className + " (wrong name: " + v + ")");
            }

            h = cf.getHandle();
            _table.put(className, h);

            return h;
        } catch (RuntimeException e) {
        }

        throw new ClassNotFoundException(className);
    }

    /**
     * Entries already made, keyed by canonical path.
     */
    private static Hashtable entryTable = new Hashtable();

    /**
     * File used for accessing <b>this</b> ClasspathEntry's data.
     */
    File _file;

    /**
     * Canonical path of this Classpath entry.
     */
    String _path;

    static void verbose(String msg) {
        Verbose.println("Classpath", msg);
    }

    /**
     * Constructor: create new ClasspathEntry from <b>p<b/>,
     * which denotes an existing path.
     */
    ClasspathEntry(File p) throws InvalidClasspathEntryException {
        _file = p;                            
        try {
            _path = _file.getCanonicalPath(); 
        } catch (Exception e) {
            if (UNative.isDevelopment()) {
                System.out.println("_file = "+_file);
                e.printStackTrace();
            }

            throw new InvalidClasspathEntryException(getPath() + ": " + 
                                                     e.getClass().getName() + ": " + 
                                                     e.getMessage());
        }
    }

    private Hashtable _table = new Hashtable();
}
