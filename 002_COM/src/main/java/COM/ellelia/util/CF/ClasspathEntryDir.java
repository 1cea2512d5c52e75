package COM.ellelia.util.CF;

import COM.ellelia.util.UIO;
import COM.ellelia.util.UNative;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Classpath entry backed by a directory.
 */
final class ClasspathEntryDir extends ClasspathEntry {
    
    /**
     * Constructor
     *
     * @throws an <CODE>InvalidClasspathEntryException</CODE> iff <b>file</b>
     *         is not an extistent directory.
     */
    public ClasspathEntryDir(File file) throws InvalidClasspathEntryException {
        // The superclass constructor sets _file and the path, so the directory check must follow
        // it.
        super(file);
        if (!_file.isDirectory()) {
            throw new InvalidClasspathEntryException("not a directory: "+getPath());
        }
    }

    /**
     * Open <b>path</b> from (class) file 
     * contained in this ClasspathEntry.
     * @param path <b>String</b> denoting class file in <B>slash format</B>
     */
    public InputStream getInputStream(String path) throws IOException {
        return new FileInputStream(getFile(path));
    }

    /**
     * @return The bytes contained in an any (class) file, 
     *         denoted by <I>path</I> contained in this ClasspathEntry.
     * @param path <b>String</b> denoting class file in <B>slash format</B>
     */
    byte[] getBytes(String path) throws IOException {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(getFile(path));
            return UIO.toByteArray(fis);
        } finally {
            UIO.close(fis);
        }
    }

    long sizeBytes(String path) {
        //
        // WRNING: <path> ignored and assumed to specify classpath entry
        // correctness (existence) relies on Classpath and/or ClasspathEntry
        // constructor arguments normalization.
        //
        return _file.length();
    }

    public long lastModified(String path) throws IOException {
        return getFile(path).lastModified();
    }

    /**
     * Each call takes a fresh snapshot of the directory tree. Files added later are not seen by
     * that enumeration.
     */
    public Enumeration getClassFiles() {
        return new ClassFiles();
    }

    private File getFile(String path) {
        String p = _path;
        // Adds the separator only when missing. For example, "/cp" with "a/b/C.class" becomes
        // "/cp/a/b/C.class".
        if (!p.endsWith(File.separator)) {
            p = p+File.separator;
        }
        return new File(p+path);
    }

    private String[] listFileNames() {
        Vector v = new Vector();
        addFileNames(_file, "", v);
        String s[] = new String[v.size()];
        v.copyInto(s);

        return s;
    }

    private void addFileNames(File dir, String prefix, Vector v) {
        // list() returns null for an unreadable directory, which is then skipped instead of
        // failing the whole listing.
        String s[] = dir.list();
        if (s == null) {
            return;
        }
        for (int i = 0; i < s.length; i++) {
            File f = new File(dir, s[i]);
            if (f.isDirectory()) {
                // Joins names with "/" whatever the platform separator, so collected paths are in
                // slash format, such as "a/b/C.class".
                addFileNames(f, prefix+s[i]+"/", v);
            } else if (s[i].endsWith(".class")) {
                v.addElement(prefix+s[i]);
            }
        }
    }

    private class ClassFiles implements Enumeration {

        ClassFiles() {
            _list = listFileNames();
            listIndex = 0;
        }

        /**
         * Each call moves forward by one element. Call it exactly once before each nextElement,
         * which returns the cached result.
         */
        public boolean hasMoreElements() {
            nextFile = nextElement0();
            return (nextFile != null);
        }

        public Object nextElement() {
            return nextFile;
        }

        public ClassFile nextElement0() {
            while (listIndex < _list.length) {
                try {
                    // The index advances before construction, so an entry whose ClassFile throws
                    // is skipped, not retried.
                    return new ClassFile(ClasspathEntryDir.this, _list[listIndex++]);
                } catch (RuntimeException e) {
                    if (UNative.isDevelopment()) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        private String[] _list;
        private int listIndex;
        private ClassFile nextFile;
    }
}
