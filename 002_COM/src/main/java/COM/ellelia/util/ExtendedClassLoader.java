package COM.ellelia.util;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Class loader that asks the parent first and only then searches its own paths, in the order
 * findFirstIn, cp, then classpath and java.class.path. Each path is a File.pathSeparator list of
 * directories, zip or jar archives, or single class files.
 */
public class ExtendedClassLoader extends ClassLoader {

//-----------------------------------------------------------------
//  Configuration
//-----------------------------------------------------------------

    private String findFirstIn;
    private String cp;
    private String classpath;

    /**
     * An empty string counts as unset, so findClass and findResource skip this level instead of
     * searching an empty path.
     */
    public void setCp (String value) {
        if (Util.isEmptyString(value)) {
            cp = null;
        } else {
            cp = value;
        }
    }

    public void setClasspath (String value) {
        if (Util.isEmptyString(value)) {
            classpath = null;
        } else {
            classpath = value;
        }
    }

    public void setFindFirstIn (String value) {
        if (Util.isEmptyString(value)) {
            findFirstIn = null;
        } else {
            findFirstIn = value;
        }
    }

//-----------------------------------------------------------------
//  Searching for classes
//-----------------------------------------------------------------

    /**
     *  Forwarding method for ClassLoader.loadClass.
     */
    public Class loadClass0 (String name, boolean resolve)
        throws ClassNotFoundException
    {
        // Public entry to the protected loadClass, so callers outside the package and subclasses
        // can pass the resolve flag.
        return loadClass(name,
                         resolve);
    }

    /**
     *  Super.loadClass is called first; if it fails, findClass
     *  searches the extended paths.
     */
    protected Class loadClass (String name, boolean resolve)
        throws ClassNotFoundException
    {
        Class cl = null;
        verbose("loadClass: name = " + name);
        // 1: Search in the usual path
        try
        {
          // Parent-first delegation: a class visible to the parent is always taken from there,
          // even if a copy exists in the extended paths.
          cl = super.loadClass(name, resolve);
        }
        catch(ClassNotFoundException e)
        {
           // findClass throws its own ClassNotFoundException when every path misses, so that
           // exception, not e, reaches the caller.
           cl = findClass (name);
           if (cl == null) {
             throw e;
           }
           if (resolve && cl != null) {
             resolveClass(cl);
           }
           verbose("loadClass ("+name+") found through findClass!!!");
           return cl;
        }
        catch(NoClassDefFoundError e)
        {
           // The parent may fail with NoClassDefFoundError rather than ClassNotFoundException; the
           // extended search still runs, and a miss there surfaces as a checked
           // ClassNotFoundException instead of the Error.
           cl = findClass (name);
           if (cl == null) {
             throw new ClassNotFoundException(name);
           }
           if (resolve && cl != null) {
             resolveClass(cl);
           }
           verbose("loadClass ("+name+") found through findClass!!!");
           return cl;
        }
        verbose("loadClass ("+name+") found in super.loadClass");
        return cl;
    }

    /**
     * Searches findFirstIn, cp, classpath and java.class.path in turn.
     */
    public Class findClass (String name) throws ClassNotFoundException
    {
        verbose("findClass: name = " + name);
        Class cl = null;
        // 1.5 Search in modified classpath, specified via setFindFirstIn call
        if (cl == null && findFirstIn != null) {
            cl = searchPath(name, findFirstIn);
        }
        // 2: Search in specified path, specified via setCp call
        if (cl == null && cp != null) {
            cl = searchPath(name, cp);
        }
        // 3: In specified classpath and if not found, in java runtime default classpath
        if (cl == null) {
            // For classes, java.class.path is still searched after classpath misses; findResource
            // searches only classpath when it is set.
            if (classpath != null) {
                cl = searchPath(name, classpath);
                if (cl == null) {
                    cl = searchPath(name, System.getProperty ("java.class.path"));
                }
            } else {
                cl = searchPath(name, System.getProperty ("java.class.path"));
            }
        }
        if (cl == null) {
            throw new ClassNotFoundException(name);
        }
        return cl;
    }

    //----------------------------------------------------
    //  Resource searching support
    //----------------------------------------------------

    /**
     *  Return
     *  : the extended classloader path if the requested
     *    resource can be found anywhere there,
     *  : the standard classloader search otherwise.
     */
    public URL getResource (String name) {
        // Unlike loadClass, resources search the extended paths before asking the parent.
        URL rv = findResource (name);
        if (rv == null) {
            rv = super.getResource(name);
        }
        return rv;
    }


    /**
     *  All searched paths contain zero, one or more path components
     *  which are separated by File.pathSeparator.
     *
     *  Search for resource:
     *  1: findFirstIn
     *  2: cp
     *  3: classpath, or java.class.path if classpath is not set
     *  4: the system resources
     */
    protected URL findResource (String name) {
        URL rv = null;
        // 1.5 Search in modified classpath, specified via setFindFirstIn call
        if (rv == null && findFirstIn != null) {
            rv = findResourceIn(name, findFirstIn);
        }
        // 2: Search in specified path, specified via setCp call
        if (rv == null && cp != null) {
            rv = findResourceIn(name, cp);
        }
        // 3: In specified classpath, otherwise in java runtime default classpath
        if (rv == null) {
            if (classpath != null) {
                rv = findResourceIn(name, classpath);
            } else {
                rv = findResourceIn(name, System.getProperty ("java.class.path"));
            }
        }
        // 4: Try the jvm default store which includes JVM runtime paths
        if (rv == null) {
            // The system loader is asked only after every extended path missed. Resource names use
            // '/', so a second lookup retries with backslashes converted.
            rv = ClassLoader.getSystemResource(name);
            // Search again but with canonical separator
            if (rv == null) {
                rv = ClassLoader.getSystemResource(name.replace('\\', '/'));
            }
            if (rv != null) {
                Util.NYI("This should never happen: " + name);
            }
        }
        return rv;
    }

    private static boolean isZipFile (String x) {
        return UZip.pathHasZipSuffix(x);
    }

//-----------------------------------------------------------------
//  Search Strategy
//-----------------------------------------------------------------

    /**
     * search all path components for the first occurrence of the class by name
     * Called by findClass.
     */
    private Class searchPath (String name, String path) {
        // StringTokenizer drops empty tokens, so "a::b" searches a then b, and an empty path
        // searches nothing and returns null.
        StringTokenizer st = new StringTokenizer(path, File.pathSeparator);
        while (st.hasMoreTokens())
        {
            String pathcomponent = st.nextToken();
            Class cl = findInPathComponent(name, pathcomponent);
            if (cl != null)
            {
                verbose("findIn: " + name + " found in " + pathcomponent);
                return cl;
            }
        }
        return null;
    }

    /**
     * search all path components of the supplied path for the first occurrence of the thing
     * @return URL for supplied name
     */
    static public URL findResourceIn (String name, String path) {
        StringTokenizer st = new StringTokenizer(path, File.pathSeparator);
        while (st.hasMoreTokens())
        {
            String pathcomponent = st.nextToken();
            URL url = findResourceInComponent(name, pathcomponent);
            if (url != null)
            {
                return url;
            }
        }
        return null;
    }

    /**
     * search all path components of the supplied path for the first occurrence of the resource
     * @return modified date of supplied name
     */
    static long lastModified (String name, String path) {
        StringTokenizer st = new StringTokenizer(path, File.pathSeparator);
        while (st.hasMoreTokens())
        {
            String pathcomponent = st.nextToken();
            long lm = lastModifiedInComponent(name, pathcomponent);
            // -1 is the not-found marker throughout; the first component with a time wins.
            if (lm != -1) {
                return lm;
            }
        }
        return -1;
    }

//-----------------------------------------------------------------
//  Class method: find class in a file, jar or a directory
//  Note:
//      findInPathComponent invokes defineClass() from super
//      Therefore an instance method must be used.
//-----------------------------------------------------------------

    /**
     * Find object in a path element.
     * Priority is given to finding it in a local directory.
     * @param name is a class name like X or package.X or name like p/q
     * @param component may be a jar,zip or a directory
     * @return result of defineClass from jar, file or directory
     */
    public Class findInPathComponent(String name, String component) {
        // Only the exact string "." maps to the working directory; "./" or "sub/.." are used as
        // given.
        if (component.equals(".")) {
            component = Util.getCWD();
        }
        File         file = new File(component);
        // A directory is tried first. Any other component is opened as an archive, and if that
        // yields nothing it is treated as a single class file.
        if (file.isDirectory()) {
            return findClassInDirectory (name, file);
        }
        Class result  = defineClassFromJar(name, file);
        if (result != null) {
            return result;
        }
        return     defineClassFromFile(name, file);
    }

    /**
     * Search a path component for the request named object.
     * @param	name	No leading File.separatorChar but may contain others
     * @return	null or a valid URL
     */
    static private URL findResourceInComponent (String name, String component) {
        if (component.equals(".")) {
            component = Util.getCWD();
        }
        File             file = new File(component);
        if (file.isDirectory()) {
            return findResourceInDirectory (name, file);
        }
        // Unlike class lookup, a plain file is tried as an archive only when its name has a zip
        // suffix.
        if (isZipFile(component)) {
            URL url = findResourceInJar(name, file);
            if (url != null) {
                return url;
            }
        }
        return
             findResourceInFile(name, file);
    }

    /**
     * Search a path component for the request named object.
     * Special case handling for .zip and .jar
     * result is -1 for non-existent paths
     * @param	name	No leading File.separatorChar but may contain others
     * @param  component same as for findResourceInComponent
     * @return last modified time for the file
     */
    static private long lastModifiedInComponent (String name, String component) {
        if (component.equals(".")) {
            component = Util.getCWD();
        }
        File file = new File(component);
        if (file.isDirectory()) {
            return lastModifiedInDirectory (name, file);
        }
        if (isZipFile(component)) {
            long l = lastModifiedInJar(name, file);
            if (l != -1) {
                return l;
            }
        }
        return
            lastModifiedInFile(name, file);
    }

//-----------------------------------------------------------------
//  Find classes in directories
//-----------------------------------------------------------------

    private Class findClassInDirectory (String name, File dir) {
        // Example: "a.b.C" under /lib becomes /lib/a/b/C.class on a '/' platform.
        String filename = name.replace('.', File.separatorChar);
        File newfile = new File(dir.getPath(), filename + ".class");
        return defineClassFromFile(name, newfile);
    }

//-----------------------------------------------------------------
//  Find resources in directories
//-----------------------------------------------------------------

    static private URL findResourceInDirectory (String name, File dir) {
        File file = new File(dir.getPath(), name);
        if (file.exists()) {
            return UURL.makeFromPath(file.getAbsolutePath());
        }
        return null;
    }

    static private long lastModifiedInDirectory (String name, File dir) {
        File file = new File(dir.getPath(), name);
        if (file.exists()) {
            return file.lastModified();
        }
        return -1;
    }

//-----------------------------------------------------------------
//  Find resources in files
//-----------------------------------------------------------------

    static private URL findResourceInFile (String name, File file) {
        try
        {
            String filepath = file.getCanonicalPath();
            // A component that is itself a file matches when its canonical path ends with the
            // name. For example, /lib/conf/app.xml serves "conf/app.xml". This is a plain string
            // suffix test, so "xapp.xml" also ends with "app.xml".
            if (filepath.endsWith(name)) {
                return UURL.makeFromPath(filepath);
            }
        }
        catch (IOException e)
        {
        }
        return null;
    }

    static private long lastModifiedInFile (String name, File file)
    {
        String filepath = null;
        try
        {
            filepath = file.getCanonicalPath();
        }
        catch (IOException e)
        {
            return -1;
        }
        // File.lastModified returns 0 for a missing file, but that case cannot reach here after
        // the suffix test unless the file vanished.
        return
            (filepath.endsWith(name))
                ? (new File(filepath)).lastModified()
                : -1;
    }

    private Class defineClassFromFile (String name, File file) {
        // Only names with a .class suffix, checked without regard to case, are defined, so jars
        // and resources passed here return null.
        if(!file.getName().toLowerCase().endsWith(".class")) {
            return null;
        }
        Class cl = null;
        InputStream in = null;
        try
        {
            in = new FileInputStream(file);
            int pkg = (int)file.length();
            byte[] d = new byte[(int)pkg];
            in.read(d, 0, pkg);
            // Any failure, including a class format or name mismatch, yields null, so the search
            // moves on to the next path component.
            cl = defineClass(name, d, 0, pkg);
        }
        catch (FileNotFoundException e)
        {
        }
        catch (Throwable e)
        {
        }
        finally
        {
            Util.close(in);
        }
        return cl;
    }

//-----------------------------------------------------------------
//  Find resources in jars
//-----------------------------------------------------------------

    private Class defineClassFromJar (String name, File file) {
        Class cl = null;
        // Jar entry names always use '/', whatever the platform separator.
        String entryName = name.replace('.', '/') + ".class";
        InputStream in = null;
        ZipFile zf = null;
        try
        {
            zf = new ZipFile(file);
            ZipEntry ze  = zf.getEntry(entryName);
            if (ze == null) {
                return null;
            }
            in = zf.getInputStream(ze);
            int size = (int)ze.getSize();
            // ZipEntry.getSize returns -1 when the size is unknown; such entries are not read and
            // the component counts as a miss.
            if (size == -1) {
                Util.NYI(name);
                return null;
            }
            byte[] d = new byte[(int)size];
            DataInputStream dis = new DataInputStream(in);
            dis.readFully(d);
            dis.close();
            zf.close();
            cl = defineClass(name, d, 0, size);
        }
        catch (Exception e) {
            // No-op
        }
        catch (Error e) {
            // Errors from defineClass are reported only in development; the lookup still returns
            // null.
            if (Util.isDevelopment()) {
                e.printStackTrace();
            }
        }
        finally
        {
            Util.close(in);
            closeZip(zf);
        }
        return cl;
    }

    static private URL findResourceInJar (String name, File file) {
        ZipFile zf = null;
        try
        {
            // Zip entry names use only '/', so Windows-style names are converted before the
            // lookup.
            if (File.separatorChar == '\\') { // zip uses only /
                name = name.replace('\\', '/');
            }
            zf = new ZipFile(file);
            ZipEntry ze  = zf.getEntry(name);
            if (ze == null) {
                return null;
            }
            String filepath = file.getAbsolutePath();
            // Example: /opt/a.jar with "x/y.txt" gives jar:file:/opt/a.jar!/x/y.txt. A path
            // without a leading '/' gets one so the URL stays absolute.
            String path = "jar:file:" + (filepath.startsWith("/") ? "" : "/") + filepath + "!/" + name;
            return new URL(path);
        }
        catch (Exception e) {
            // no-op
        }
        finally
        {
            closeZip(zf);
        }
        return null;
    }

    static private long lastModifiedInJar (String name, File file) {
        ZipFile zf = null;
        try {
            if (File.separatorChar == '\\') { // paths in zip use only /
                name = name.replace('\\', '/');
            }
            zf = new ZipFile(file);
            ZipEntry ze  = zf.getEntry(name);
            if (ze == null) {
                return -1;
            }
            // ZipEntry.getTime returns -1 when no time is stored, which looks the same as not
            // found, so the component is then tried as a single file.
            return ze.getTime();
        }
        catch (Exception e) {
        }
        finally {
            closeZip(zf);
        }
        return -1;
    }

    /**
     * Close failures are ignored so they cannot hide a result already computed.
     */
    private static void closeZip (ZipFile zf) {
        if (zf != null) {
            try {
                zf.close();
            } catch (IOException e) {
            }
        }
    }

    public void show () {
        System.out.println("ExtendedClassLoader:");
        System.out.println("    _findFirstIn    = " + findFirstIn);
        System.out.println("    _cp             = " + cp);
        System.out.println("    _classpath      = " + classpath);
        System.out.println("    java.class.path = " + System.getProperty("java.class.path"));
    }

    private static void verbose (String msg) {
        Verbose.println("ExtendedClassLoader", msg);
    }

    public static void main (String[] argv) throws Exception {
        ExtendedClassLoader ecl = new ExtendedClassLoader();
        // There exists a cp\t.class
        ecl.setCp("cp\\t.class");
        Class cl = ecl.loadClass("t");
        System.out.println(cl.getDeclaredField("_field"));
    }
}
