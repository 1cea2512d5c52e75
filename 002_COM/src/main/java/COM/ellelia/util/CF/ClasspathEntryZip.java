/*
 * Reads class files out of a zip or jar archive for the classpath lookup. The constructor opens
 * the archive, and each accessor looks up an entry by its slash-format name, throwing IOException
 * where the entry is absent. ClassFiles walks the archive's entries and yields a ClassFile for
 * each name ending in ".class". The ZipFile and a ZipInputStream on the same file both stay open
 * until close, which finalize also calls.
 */
package COM.ellelia.util.CF;

import COM.ellelia.util.Util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** 
 * Classpath entry backed by a zip or jar file.
 */
public
class ClasspathEntryZip extends ClasspathEntry {

    /**
     * @throws an <CODE>InvalidClasspathEntryException</CODE> iff <b>file</b>
     *         is not an extistent ZIP file.
     */
    public ClasspathEntryZip(File file) throws InvalidClasspathEntryException {
        // super(file) sets the canonical path first, so getPath already has a value for the
        // failure message below.
        super(file);
        try {
            _zip = new ZipFile(_file);
            _zis = new ZipInputStream(new FileInputStream(file));
        } catch (Exception e) {
            ClasspathEntry.verbose("not a valid zip file: "+getPath());
            // Any failure to open the archive is rethrown as InvalidClasspathEntryException,
            // carrying only the cause's message.
            throw new InvalidClasspathEntryException(e.getMessage());
        }
    }

    /**
     * @return <b>InputStream</b> from (class) file, 
     *         denoted by <I>path</I>, contained in
     *         <I>this</I> zip file.
     * @param path <b>String</b> denoting class file in <B>slash format</B>
     */
    public InputStream getInputStream(String path) throws IOException {
        ZipEntry ze = _zip.getEntry(path);

        if (ze == null) {
            throw new IOException("entry not found: "+path);
        }

        return _zip.getInputStream(ze);
    }

    /**
     * @return The bytes contained in an any (class) file, 
     *         denoted by <I>path</I> contained in this ClasspathEntry.
     * @param path <b>String</b> denoting class file in <B>slash format</B>
     */
    byte[] getBytes(String path) throws IOException {
        ZipEntry ze = _zip.getEntry(path);

        if (ze == null) {
            throw new IOException("entry not found: "+path);
        }

        // getSize returns -1 when the archive does not record the size; that case is rejected
        // below before the array is allocated.
        int sz = (int)ze.getSize();

        if (sz == -1) {
            throw new IOException("size unknown: "+path);
        }

        byte bb[] = new byte[sz];
        DataInputStream dis = null;

        try {
            dis = new DataInputStream(_zip.getInputStream(ze));
            // readFully either fills exactly sz bytes or throws if the stream ends early; the
            // finally closes the stream either way.
            dis.readFully(bb);
        } finally {
            if (dis != null) {
                dis.close();
            }
        }

        return bb;
    }

    long sizeBytes(String path) {
        ZipEntry ze = _zip.getEntry(path);
        // A missing entry reports 0 here, whereas getBytes throws; a recorded unknown size still
        // comes back as -1.
        return (ze != null) ? ze.getSize() : 0;
    }

    long lastModified(String path) throws IOException {
        ZipEntry ze = _zip.getEntry(path);

        if (ze == null) {
            throw new IOException("entry not found: "+path);
        }

        long l = 0;

        try {
            // A NoClassDefFoundError raised while reading the entry time is rethrown as
            // IOException, so callers handle a single failure type.
            l = ze.getTime();
        } catch (NoClassDefFoundError e) {
            if (Util.isDevelopment()) {
                e.printStackTrace();
            }

            throw new IOException(e.toString());
        }

        return l;
    }

    Enumeration getClassFiles() {
        return new ClassFiles();
    }

    private class ClassFiles implements Enumeration {

        /**
         * Each call advances to the next ClassFile and stores it, so calling this twice skips an
         * element. nextElement only returns the stored value, which is null before the first call.
         */
        public boolean hasMoreElements() {
            try {
                nextFile = nextElement0();
            } catch (Exception e) {
                Util.NYI(e.toString());
                return false;
            } catch (NoClassDefFoundError e) {
                Util.NYI(e.toString());
                return false;
            }

            return (nextFile != null);
        }

        public Object nextElement() {
            return nextFile;
        }

        private ClassFile nextElement0() throws IOException, ZipException {
            // Names not ending in ".class" are skipped, and entries whose ClassFile construction
            // throws RuntimeException are dropped. The loop therefore ends only when a ClassFile
            // builds or the archive's entries run out.
            while (true) {
                if (!_entries.hasMoreElements()) {
                    break;
                }
                ZipEntry ze = (ZipEntry)_entries.nextElement();
                String name = ze.getName();
                if (!name.endsWith(".class")) {
                    continue;
                }
                try {
                    return new ClassFile(ClasspathEntryZip.this, name);
                } catch (RuntimeException e) {
                    if (Util.isDevelopment()) {
                        e.printStackTrace();
                    }
                }
            }

            return null;
        }

        private ClassFile nextFile;
        /**
         * Each enumeration takes a fresh _zip.entries(), so every getClassFiles call starts again
         * from the archive's first entry.
         */
        private Enumeration _entries = _zip.entries();
    }

    /**
     * The null checks cover a constructor that failed partway. If _zip.close throws, _zis is left
     * open.
     */
    public void close() throws IOException {
        if (_zip != null) {
            _zip.close();
        }
        if (_zis != null) {
            _zis.close();
        }
    }

    /**
     * IOExceptions from close are swallowed here, and super.finalize runs regardless.
     */
    protected void finalize() throws Throwable {
        try {
            close();
        } catch (IOException e) {
            if (Util.isDevelopment()) {
                System.out.println("finalize (...): IOE: "+e.toString());
            }
        } finally {
            super.finalize();
        }
    }

    private ZipFile _zip;
    /**
     * Opened on the same file as _zip, but in this class it is only ever closed.
     */
    private ZipInputStream _zis;
}
